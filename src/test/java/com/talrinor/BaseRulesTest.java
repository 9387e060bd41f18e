/*
 * Checks the app's base classes under Robolectric: the MyHome container, which shows one fragment
 * and switches to another by class name with a bundle; the fragment finish helpers, which set the
 * host's result; preference reads for keys that were never written; and the ID-card validator.
 * Each test starts its screens through AppHarness, and tearDown destroys them, so fragments kept
 * by getInstance() carry no views into the next test.
 */
package com.talrinor;

import static com.talrinor.AppHarness.advance;
import static com.talrinor.AppHarness.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrinor.functions.IdcardValidator;
import com.talrinor.ui.login.LoginAndRegist;
import com.talrinor.ui.login.LoginWidthCaptchaFragment;
import com.talrinor.ui.my.MyHome;
import com.talrinor.ui.my.personalcore.AdvPayoutDetail;
import com.talrinor.ui.my.personalcore.PersonalDataUpdate;
import com.talrinor.ui.my.personalcore.PersonalEvaluation;
import com.talrinor.utils.SharePreferenceKeeper;
import com.talrinor.widget.TitleNavigate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the base classes: the container's switch, the fragments' finish, preferences, ID cards. */
@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

    @After
    public void tearDown() {
        // Runs after every test, whether it passes or fails, and destroys the screens newest
        // first. This frees the single fragment instances before the next test's checks on
        // visibility and identity.
        AppHarness.closeAll();
    }

    @Test
    public void containerHandsBundleOverAndHidesThePageItLeaves() {
        // Resets the backend on port 8080 to its seeded data and then sets the logged-in user. Any
        // request made by MyHome's fragments then goes out for a known user.
        AppHarness.freshBackend();
        AppHarness.loginAs("13800000001");
        Bundle extras = new Bundle();
        // fragment_name chooses the fragment that MyHome shows first. The other extras, here
        // tradeDate, reach that fragment, whose view then shows the date.
        extras.putString("fragment_name", AdvPayoutDetail.class.getName());
        extras.putString("tradeDate", "2024-03-01");
        MyHome home = start(MyHome.class, extras);
        View detail = AdvPayoutDetail.getInstance().getView();
        assertEquals("2024-03-01", ((TextView) detail.findViewById(R.id.tradeDate)).getText().toString());

        Bundle bundle = new Bundle();
        bundle.putInt("flag", 6680);
        // setId switches the container to the fragment named by its class and hands it the bundle.
        // advance(0) runs the pending work on the main looper before the checks.
        home.setId(PersonalEvaluation.class.getName(), bundle);
        advance(0);
        assertTrue(PersonalEvaluation.getInstance().isVisible());
        assertTrue(AdvPayoutDetail.getInstance().isHidden());
        // The page that was left is hidden, not destroyed: getView() still returns the very same
        // view object.
        assertSame(detail, AdvPayoutDetail.getInstance().getView());

        View evaluation = PersonalEvaluation.getInstance().getView();
        ((TitleNavigate) evaluation.findViewById(R.id.title_navigate)).getLeftView().performClick();
        advance(0);
        assertTrue(PersonalDataUpdate.getInstance().isVisible());
        assertTrue(PersonalEvaluation.getInstance().isHidden());
    }

    @Test
    public void finishClosesWithNoResultAndFinishWithIntentWithOk() {
        Bundle extras = new Bundle();
        extras.putString("fragment_name", LoginWidthCaptchaFragment.class.getName());
        LoginAndRegist login = start(LoginAndRegist.class, extras);
        // finish() with no argument ends the host activity. Its result stays RESULT_CANCELED, the
        // platform's default when no result is set.
        LoginWidthCaptchaFragment.getInstance().finish();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        // The first host is closed before the second start, so the fragment singleton attaches to
        // a new LoginAndRegist.
        AppHarness.closeAll();

        login = start(LoginAndRegist.class, extras);
        Intent data = new Intent().putExtra("result", "x");
        // finish(Intent) sets RESULT_OK and passes on the very intent it was given. assertSame
        // checks that identity, not merely equal extras.
        LoginWidthCaptchaFragment.getInstance().finish(data);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertSame(data, shadowOf(login).getResultIntent());
    }

    @Test
    public void missingPreferenceReadsNull() {
        UEApp app = UEApp.getApp();
        // Nothing has written these keys in this test, so the string read gives null and the
        // boolean read gives false.
        assertNull(SharePreferenceKeeper.getStringValue(app, "user_Name"));
        assertFalse(SharePreferenceKeeper.getBooleanValue(app, "isFirst"));
        SharePreferenceKeeper.keepStringValue(app, "user_Name", "13800000001");
        assertEquals("13800000001", SharePreferenceKeeper.getStringValue(app, "user_Name"));
    }

    @Test
    public void idCardsAreAcceptedAndRefused() {
        IdcardValidator validator = new IdcardValidator();
        // The 18-digit check character is accepted as either upper- or lower-case X, and the
        // 15-digit form is accepted too.
        assertTrue(validator.isValidatedAllIdcard("11010519491231002X"));
        assertTrue(validator.isValidatedAllIdcard("11010519491231002x"));
        assertTrue(validator.isValidatedAllIdcard("110105491231002"));
        // The refusals cover a wrong final check digit, an impossible date in both the 18- and
        // 15-digit forms, and a 16-digit string.
        assertFalse("check digit", validator.isValidatedAllIdcard("110105194912310021"));
        assertFalse("30 February", validator.isValidatedAllIdcard("110105194902300020"));
        assertFalse("30 February", validator.isValidatedAllIdcard("110105490230002"));
        assertFalse("length", validator.isValidatedAllIdcard("1101051949123100"));
    }
}
