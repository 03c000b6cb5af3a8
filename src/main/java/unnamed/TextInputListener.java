/*
 * Gets the text typed into a confirm-text dialog once the dialog accepted it.
 */
package unnamed;

public interface TextInputListener {
    void onTextEntered(String text);
}
