/*
 * Empty final class with no fields or methods.
 */
package com.beltetra.francyconverflow;

public final class ResourceIds {
}
