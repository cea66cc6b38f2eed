/*
 * Empty final class declaring no fields, constructors or methods.
 */
package com.dh.mysharelib;

public final class ShareLib {}
