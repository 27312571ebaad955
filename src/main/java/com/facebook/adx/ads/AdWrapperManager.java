/*
 * Holds an ordered list of ad wrappers and walks it as a fallback chain: currentAd() gives the
 * active one and nextAd() advances. Wrappers added with a weight take part in sort(), which moves
 * one weighted-random pick to the front. listForSortNetwork stores one list index per unit of
 * weight, so its entries refer to positions in the list as it was when they were added.
 */
package com.facebook.adx.ads;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class AdWrapperManager<T> {
    private List<T> adWrappers;


    /**
     * Index of the wrapper in use; starts at 0 and only grows until clear().
     */
    private int currentAd;
    private List<Integer> listForSortNetwork;

    AdWrapperManager() {
        adWrappers = new ArrayList<>();
        listForSortNetwork = new ArrayList<>();
        currentAd = 0;
    }

    public void add(T adWrapper) {
        adWrappers.add(adWrapper);
    }

    /**
     * Records the new wrapper's index once per unit of weight, so a weight of 0 or less adds the
     * wrapper without making it pickable by sort(). Example: weights 3 then 1 give [0,0,0,1].
     */
    public void add(T adWrapper, int value) {
        adWrappers.add(adWrapper);
        int index = adWrappers.size();
        for (int i = 0; i < value; i++) {
            listForSortNetwork.add(index - 1);
        }
    }

    public void sort() {
        if (listForSortNetwork.size() > 0) {
            Random random = new Random();
            // A uniform pick over the weight entries gives each weighted wrapper a chance
            // proportional to its weight; with [0,0,0,1], index 1 wins one time in four.
            int answer = random.nextInt(listForSortNetwork.size());

            int index = listForSortNetwork.get(answer);

            T adWrapper = adWrappers.get(index);
            // Inserting at the front shifts the original one slot right, so it is removed at index
            // + 1. Example: [A,B,C] with index 1 becomes [B,A,B,C], then [B,A,C].
            adWrappers.add(0, adWrapper);
            adWrappers.remove(index + 1);
        }
    }

    public boolean hasNext() {
        // True while an element follows currentAd; an empty list gives 0 < -1, which is false.
        return currentAd < adWrappers.size() - 1;
    }

    public T nextAd() {
        // Advances before reading, so from 0 the first call returns the second wrapper; the first
        // is only reachable through currentAd().
        if (hasNext()) {
            currentAd = currentAd + 1;
            return adWrappers.get(currentAd);
        }
        return null;
    }

    public T currentAd() {
        if (adWrappers.size() > 0) {
            return adWrappers.get(currentAd);
        }
        return null;
    }

    public int size() {
        return adWrappers.size();
    }

    /**
     * Weights go with their wrappers, so sort() never picks an index of the emptied list.
     */
    public void clear() {
        adWrappers.clear();
        listForSortNetwork.clear();
        currentAd = 0;
    }
}
