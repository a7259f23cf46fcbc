/*
 * Robolectric tests that drive the saving calculator from the home screen's user-details form
 * through InputValuesActivity to ResultActivity. Each step fills EditTexts through the helpers at
 * the end, clicks SaveBtn, and then does one of two things. It either takes the next started
 * Intent and builds the next activity from it, or it asserts that a field error was set and
 * nothing was started. The JSON records sent on save are read back from standIn().uploads(),
 * always taking the last entry, so each check must follow the click that produced it.
 */
package com.jaltelix.guiclass;

import static com.jaltelix.guiclass.AppDriver.loadedHome;
import static com.jaltelix.guiclass.AppDriver.open;
import static com.jaltelix.guiclass.AppDriver.shown;
import static com.jaltelix.guiclass.AppDriver.standIn;
import static com.jaltelix.guiclass.AppDriver.startedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelix.guiclass.savingCalculator.InputValuesActivity;
import com.jaltelix.guiclass.savingCalculator.ResultActivity;
import com.jaltelix.guiclass.savingCalculator.UserDetailsObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The saving calculator: user details, input values, the upload to the service stand-in, the
 * result.
 */
@RunWith(RobolectricTestRunner.class)
public class SavingCalculatorTest {
    /**
     * DETAILS and DETAIL_VALUES are parallel arrays of eight entries each, and fill() pairs them
     * by index. Indexes 0 to 4 are the contact fields that the last user-details check expects to
     * be kept, and 5 to 7 are the numeric fields.
     */
    private static final int[] DETAILS = {R.id.location, R.id.transporter_name, R.id.contact_person,
            R.id.mobile_no, R.id.email, R.id.no_of_vehicles, R.id.no_of_tyre, R.id.av_Mileage_year};
    private static final String[] DETAIL_VALUES = {"Nalagarh", "Hill Transport", "R. Singh", "9800000000",
            "fleet@example.com", "5", "10", "100000"};

    @Before
    public void startStandIn() {
        // Runs before each test, ahead of any click that uploads.
        standIn();
    }

    @Test
    public void detailsAndInputsUploadAndShowTheSavingOfRetreading() throws Exception {
        HomeActivity home = loadedHome();
        open(home, "Saving Calculator");
        View form = shown(home).getView();
        fill(form, DETAILS, DETAIL_VALUES);
        form.findViewById(R.id.SaveBtn).performClick();
        // startedActivity() yields the Intent of the activity that Save started. Here NoOfType
        // carries the no_of_tyre value "10" as an int.
        Intent inputs = startedActivity();
        assertEquals(InputValuesActivity.class.getName(), inputs.getComponent().getClassName());
        assertEquals(10, inputs.getIntExtra("NoOfType", 0));

        // Building from the captured Intent hands InputValuesActivity exactly the extras the form
        // put in.
        InputValuesActivity input = Robolectric.buildActivity(InputValuesActivity.class, inputs).setup().get();
        // These are the new tyre cost, new tyre mileage, tube/flap, scrap value, then cost and
        // mileage of retread 1. Retreads 2 and 3 stay blank, which is why their slots are uploaded
        // as "NA".
        fillInputs(input, "20000", "100000", "500", "200", "3000", "60000");
        input.findViewById(R.id.SaveBtn).performClick();
        Intent result = startedActivity();

        // The last upload is the one this click sent. It carries the user record under
        // CalCUserMaster and the input values under CalCUserDetails.
        JSONObject upload = standIn().uploads().get(standIn().uploads().size() - 1);
        assertEquals("Request", upload.getString("Status"));
        JSONObject user = upload.getJSONArray("CalCUserMaster").getJSONObject(0);
        assertEquals("Hill Transport", user.getString("TranspoterName"));
        assertEquals("100000", user.getString("AverageMilage_Year"));
        JSONObject values = upload.getJSONArray("CalCUserDetails").getJSONObject(0);
        assertEquals("3000", values.getString("RetreadingCost1"));
        assertEquals("NA", values.getString("RetreadingCost2"));
        assertEquals("NA", values.getString("RetreadingMilage3"));
        assertEquals("200", values.getString("CasingScrapValue"));

        ResultActivity shownResult = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        int[] ids = {R.id.total_retd_cost_text, R.id.total_retd_mileage_text, R.id.total_rtd_cost, R.id.retd_cpk,
                R.id.total_mileage, R.id.saving_using_retd_tyre};
        // The expected figures fit the inputs as follows: 3500 = 3000 retread + 500 tube/flap, and
        // 3300 = 3500 − 200 scrap. Also, 0.055 = 3300 / 60000 and 1000000 = 10 tyres × 100000 km a
        // year.
        double[] expected = {3500, 60000, 3300, 0.055, 1000000, 72500000};
        for (int i = 0; i < ids.length; i++) {
            double shownValue = Double.parseDouble(((TextView) shownResult.findViewById(ids[i])).getText().toString());
            // The tolerance is relative, one millionth of the expected value, because the figures
            // are parsed back from displayed text.
            assertEquals(expected[i], shownValue, expected[i] * 1e-6);
        }
    }

    @Test
    public void twoAndThreeRetreadsAddUpAndUploadNaOnlyForTheUnusedOnes() throws Exception {
        // inputValues() opens the screen directly with fixed extras, skipping the user-details
        // form.
        InputValuesActivity two = inputValues();
        fillInputs(two, "20000", "100000", "500", "200", "3000", "60000", "2800", "50000");
        two.findViewById(R.id.SaveBtn).performClick();
        Intent result = startedActivity();
        // Here 6300 = 3000 + 2800 + 500 tube/flap, with tube/flap counted once, and 110000 = 60000
        // + 50000.
        assertEquals(6300f, result.getFloatExtra("TotalRetdCost", 0), 0);
        assertEquals(110000f, result.getFloatExtra("TotalRetdMileage", 0), 0);
        // Slot 2 carries its own cost while only the unused slot 3 becomes "NA".
        JSONObject values = lastUploadedValues();
        assertEquals("2800", values.getString("RetreadingCost2"));
        assertEquals("NA", values.getString("RetreadingCost3"));

        InputValuesActivity three = inputValues();
        fillInputs(three, "20000", "100000", "500", "200", "3000", "60000", "2800", "50000", "2500", "40000");
        three.findViewById(R.id.SaveBtn).performClick();
        result = startedActivity();
        // Here 8800 = 3000 + 2800 + 2500 + 500, and TotalRtdCost is 8600 = 8800 − 200 scrap.
        assertEquals(8800f, result.getFloatExtra("TotalRetdCost", 0), 0);
        assertEquals(8600f, result.getFloatExtra("TotalRtdCost", 0), 0);
        assertEquals(150000f, result.getFloatExtra("TotalRetdMileage", 0), 0);
        assertEquals("40000", lastUploadedValues().getString("RetreadingMilage3"));
    }

    @Test
    public void userDetailsStopAtTheFirstBlankFieldAndKeepTheContactFieldsOnSave() {
        HomeActivity home = loadedHome();
        open(home, "Saving Calculator");
        View form = shown(home).getView();
        String[] errors = {"Enter Location", "Enter Transporter Name", "Enter Contact Person", "Enter Mobile No",
                "Enter Email", "Enter No Of Vehicles", "Enter No Of Tyre", "Enter av mileage/year"};
        // Each pass refills all eight fields and then blanks only one, so the error list must
        // follow the order of DETAILS.
        for (int blank = 0; blank < DETAILS.length; blank++) {
            fill(form, DETAILS, DETAIL_VALUES);
            EditText field = (EditText) form.findViewById(DETAILS[blank]);
            // A single space must count as blank, so whitespace alone is expected to be rejected.
            field.setText(" ");
            form.findViewById(R.id.SaveBtn).performClick();
            assertEquals(errors[blank], String.valueOf(field.getError()));
            // getNextStartedActivity() consumes the recorded start, so null means this click
            // started nothing.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        fill(form, DETAILS, DETAIL_VALUES);
        EditText tyres = (EditText) form.findViewById(R.id.no_of_tyre);
        // Eleven digits exceed Integer.MAX_VALUE (2147483647), and such a count is expected to
        // draw the same error as a blank field.
        tyres.setText("99999999999");
        form.findViewById(R.id.SaveBtn).performClick();
        assertEquals("Enter No Of Tyre", String.valueOf(tyres.getError()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        fill(form, DETAILS, DETAIL_VALUES);
        form.findViewById(R.id.SaveBtn).performClick();

        // After a valid save, reopening the form should restore the five contact fields and leave
        // vehicles, tyres and mileage empty.
        open(home, "Saving Calculator");
        View again = shown(home).getView();
        for (int i = 0; i < DETAILS.length; i++) {
            String kept = ((EditText) again.findViewById(DETAILS[i])).getText().toString();
            assertEquals(i < 5 ? DETAIL_VALUES[i] : "", kept);
        }
    }

    @Test
    public void inputValuesShowAMileageFieldOnlyWithItsCostAndNameEachMissingValue() {
        InputValuesActivity input = inputValues();
        int[] costs = {R.id.retreading_cost_value1, R.id.retreading_cost_value2, R.id.retreading_cost_value3};
        int[] mileages = {R.id.retreading_mileage_value1, R.id.retreading_mileage_value2, R.id.retreading_mileage_value3};
        // Each mileage field stays GONE until its cost field holds text, and hides again once the
        // cost is cleared.
        for (int n = 0; n < 3; n++) {
            EditText cost = (EditText) input.findViewById(costs[n]);
            View mileage = input.findViewById(mileages[n]);
            assertEquals(View.GONE, mileage.getVisibility());
            cost.setText("100");
            assertEquals(View.VISIBLE, mileage.getVisibility());
            cost.setText("");
            assertEquals(View.GONE, mileage.getVisibility());
        }

        String[] values = {"20000", "100000", "500", "200"};
        String[] errors = {"Enter New Tyre Cost", "Enter New Tyre Mileage", "Enter Cost of Tube/Flap",
                "Enter Casting Scrap Value"};
        for (int blank = 0; blank < values.length; blank++) {
            // Cloning keeps values complete for the later checks.
            String[] some = values.clone();
            some[blank] = "";
            fillInputs(input, some);
            input.findViewById(R.id.SaveBtn).performClick();
            assertEquals(errors[blank], errorOf(input, new int[] {R.id.new_tyre_cost, R.id.new_tyre_mileage,
                    R.id.cost_of_tube_flap, R.id.casting_scrap_value}[blank]));
        }
        // With all four base values but no retread, the first missing input is retreading cost 1.
        fillInputs(input, values);
        input.findViewById(R.id.SaveBtn).performClick();
        assertEquals("Enter Retreading Cost Value 1", errorOf(input, R.id.retreading_cost_value1));
        String[] retreads = {"3000", "60000", "2800", "50000", "2500", "40000"};
        // Each pass gives the cost of retread n+1 without its mileage. For example, n = 1 fills 7
        // fields (costs and mileages of retread 1, cost of retread 2), so the error lands on
        // mileage 2.
        for (int n = 0; n < 3; n++) {
            String[] withoutMileage = new String[4 + 2 * n + 1];
            System.arraycopy(values, 0, withoutMileage, 0, 4);
            System.arraycopy(retreads, 0, withoutMileage, 4, 2 * n + 1);
            fillInputs(input, withoutMileage);
            input.findViewById(R.id.SaveBtn).performClick();
            assertEquals("Enter Retreading Mileage Value " + (n + 1), errorOf(input, mileages[n]));
        }
        // These overflowing numbers are reported the same way as missing values, first for new
        // tyre cost and then for retread cost 2.
        fillInputs(input, "99999999999", "100000", "500", "200", "3000", "60000");
        input.findViewById(R.id.SaveBtn).performClick();
        assertEquals("Enter New Tyre Cost", errorOf(input, R.id.new_tyre_cost));
        fillInputs(input, "20000", "100000", "500", "200", "3000", "60000", "99999999999", "50000");
        input.findViewById(R.id.SaveBtn).performClick();
        assertEquals("Enter Retreading Cost Value 2", errorOf(input, R.id.retreading_cost_value2));
        // Idling the main looper runs any posted work, so a start queued there would be seen by
        // the next assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Opens the input values as the user details hand them on. */
    private static InputValuesActivity inputValues() {
        // Only the location is set on the user object; the counts travel as separate int extras.
        UserDetailsObject user = new UserDetailsObject();
        user.setLocationName("Nalagarh");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputValuesActivity.class)
                .putExtra("NoOfVehicles", 5).putExtra("NoOfType", 10).putExtra("AvMileageYear", 100000)
                .putExtra("UserDetailsObject", user);
        return Robolectric.buildActivity(InputValuesActivity.class, intent).setup().get();
    }

    /** New tyre cost and mileage, tube/flap, scrap value, then cost and mileage of each retread; the rest blank. */
    private static void fillInputs(InputValuesActivity input, String... values) {
        // The ids follow the order described above. Positions past the given values are cleared,
        // so a shorter call blanks the later retreads.
        int[] ids = {R.id.new_tyre_cost, R.id.new_tyre_mileage, R.id.cost_of_tube_flap, R.id.casting_scrap_value,
                R.id.retreading_cost_value1, R.id.retreading_mileage_value1, R.id.retreading_cost_value2,
                R.id.retreading_mileage_value2, R.id.retreading_cost_value3, R.id.retreading_mileage_value3};
        for (int i = 0; i < ids.length; i++) {
            EditText field = (EditText) input.findViewById(ids[i]);
            field.setText(i < values.length ? values[i] : "");
            // Clearing the error keeps an error from an earlier pass from satisfying the next
            // assertion.
            field.setError(null);
        }
    }

    /**
     * values must be at least as long as ids, or indexing throws.
     */
    private static void fill(View form, int[] ids, String[] values) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
    }

    private static String errorOf(InputValuesActivity input, int id) {
        // A field without an error yields the string "null", which fails any message comparison.
        return String.valueOf(((EditText) input.findViewById(id)).getError());
    }

    private static JSONObject lastUploadedValues() throws Exception {
        // The method throws if nothing has been uploaded yet, since get(-1) is out of range.
        JSONObject upload = standIn().uploads().get(standIn().uploads().size() - 1);
        return upload.getJSONArray("CalCUserDetails").getJSONObject(0);
    }
}
