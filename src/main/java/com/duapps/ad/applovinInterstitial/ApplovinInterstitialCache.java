/*
 * Keeps loaded interstitial wrappers in a synchronized linked list with the newest at the front.
 * push ignores a wrapper already in the list, poll removes and returns the front entry, and
 * getValidCount drops expired entries as it counts them.
 */
package com.duapps.ad.applovinInterstitial;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 维护ApplovinInterstitialWrapper队列
 */
public class ApplovinInterstitialCache {
    private final List<ApplovinInterstitialWrapper> mCache = Collections.synchronizedList(new LinkedList<ApplovinInterstitialWrapper>());

    public void push(ApplovinInterstitialWrapper wrapper) {

        if (mCache.contains(wrapper)) {
            return;
        }

        synchronized (mCache) {
            // Inserting at index 0 means poll hands out the most recently pushed wrapper first.
            mCache.add(0, wrapper);
        }
    }

    public int getSize() {
        synchronized (mCache) {
            return mCache.size();
        }
    }

    /**
     * Counting also prunes, so getSize can be smaller after this call than before it.
     */
    public int getValidCount() {
        synchronized (mCache) {
            Iterator<ApplovinInterstitialWrapper> it = mCache.iterator();
            int count = 0;
            while (it.hasNext()) {
                if (it.next().isValid()) {
                    ++count;
                } else {
                    it.remove();
                }
            }
            return count;
        }
    }

    /**
     * Returns null on an empty list rather than throwing.
     */
    public ApplovinInterstitialWrapper poll() {

        synchronized (mCache) {
            if (mCache.isEmpty()) {
                return null;
            }
            return mCache.remove(0);
        }
    }

    public void destroy() {

        synchronized (mCache) {
            mCache.clear();
        }
    }
}
