/*
 * Mutable bean holding one integer heart value, which stays zero until the setter is called.
 */
package com.dalritix.dalritix.cashwear.cashwatch2.data;

public class HeartEvent {

    private int heart;

    public HeartEvent() {
        super();
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }
}
