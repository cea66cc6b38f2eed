/*
 * An empty final class whose only member is a public no-argument constructor.
 */
package com.dh.selectimagelib;

public final class SelectImageLib {
    public SelectImageLib() {
    }
}
