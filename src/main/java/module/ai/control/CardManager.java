/*
 * Declares getCard, which takes a card number and does nothing with it.
 */
package module.ai.control;

public class CardManager {
    public void getCard(int cardNumber) {

    }
}
