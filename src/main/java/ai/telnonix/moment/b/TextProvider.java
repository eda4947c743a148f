/*
 * Declares one getter that supplies a string.
 */
package ai.telnonix.moment.b;

public interface TextProvider {

    String getText();

}
