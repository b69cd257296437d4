/*
 * Declares a provider type that inherits everything from MkSchemaProvider and adds nothing.
 */
package com.obraria.musiciankit.service.backup.provider;

public class MKProvider extends MkSchemaProvider {
}
