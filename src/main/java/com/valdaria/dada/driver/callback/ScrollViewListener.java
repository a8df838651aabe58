/*
 * Listener that receives an ObservableScrollView's new and previous scroll offsets when it
 * scrolls.
 */
package com.valdaria.dada.driver.callback;

import com.valdaria.dada.driver.view.ObservableScrollView;

 public interface ScrollViewListener {
        /*监听滚动距离*/
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }
