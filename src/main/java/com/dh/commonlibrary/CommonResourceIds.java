/*
 * Empty final class with no fields or methods.
 */
package com.dh.commonlibrary;

public final class CommonResourceIds {
}
