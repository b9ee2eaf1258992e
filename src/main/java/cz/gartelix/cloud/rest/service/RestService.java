/*
 * Retrofit service interface that declares no endpoints; JoyRestHandler creates its proxy.
 */
package cz.gartelix.cloud.rest.service;

interface RestService {
}
