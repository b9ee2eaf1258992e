/*
 * Checks that ResponseMessages.messageForCode gives the localized text for a known server code
 * (115 gives userDoesNotHaveAccount) and falls back to the unknownServerError text for an unlisted
 * code such as 12345.
 */
package cz.gartelix.cloud.rest.errors;

import static org.junit.Assert.assertEquals;

import cz.gartelix.cloud.App;
import cz.gartelix.cloud2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseMessagesTest {

    @Test
    public void knownCodeHasItsTextAndUnknownCodeTheServerErrorText() {
        assertEquals(App.getInstance().getString(R.string.userDoesNotHaveAccount), ResponseMessages.messageForCode(115));
        assertEquals(App.getInstance().getString(R.string.unknownServerError), ResponseMessages.messageForCode(12345));
    }
}
