/*
 * Abstract base whose public constructor ignores its byte argument and delegates to the private
 * one.
 */
package ai.telnonix.moment.c.e;

public abstract class Placeholder {

    private Placeholder() {
    }

    public Placeholder(byte b) {
        this();
    }

}
