/*
 * Receives the id and key of an identifier when an observer reports that it changed.
 */
package org.velraria.identifier.sdk.client;

/**
 * Implemented by the caller that creates and registers an IdentifierObserver.
 */
public interface IdentifierIdClient {

    void onIdentifierChange(int identifierId, String key);

}
