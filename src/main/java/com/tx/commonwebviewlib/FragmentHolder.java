/*
 * Keeps one fixed reference to a WebViewCommonFragment.
 */
package com.tx.commonwebviewlib;

final class FragmentHolder {
   final WebViewCommonFragment fragment;

   FragmentHolder(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }
}
