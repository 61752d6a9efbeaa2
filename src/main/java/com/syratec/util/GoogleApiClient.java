/*
 * An empty class with no fields or methods.
 */
package com.syratec.util;

public class GoogleApiClient {
}
