/*
 * Checks isErrorResponse under Robolectric, where ShadowToast records each toast's text so a test
 * can read what the user would see.
 */
package common.app.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JsonRequestHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aReplyThatIsNoJsonObjectIsAnErrorWithAPlainToast() {
        // "<html>" fails JSONObject parsing, so error becomes "" and the toast falls back to the
        // plain text.
        assertTrue(JsonRequestHelper.isErrorResponse(context, "<html>", true));
        assertEquals("The server sent no usable reply", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anErrorMemberIsAnErrorAndItsTextIsShownOnlyWhenAskedFor() {
        assertTrue(JsonRequestHelper.isErrorResponse(context, "{\"error\": \"package_name is missing\"}", false));
        // With showMessage false no toast is made, so the latest toast is still null.
        assertNull(ShadowToast.getTextOfLatestToast());

        assertTrue(JsonRequestHelper.isErrorResponse(context, "{\"error\": \"package_name is missing\"}", true));
        assertEquals("package_name is missing", ShadowToast.getTextOfLatestToast());
    }
}
