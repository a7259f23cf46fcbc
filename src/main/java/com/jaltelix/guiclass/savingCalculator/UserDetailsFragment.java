/*
 * Shows a form of eight text fields and turns a valid save tap into stored details plus a move to
 * InputValuesActivity. onCreateView inflates the layout, looks up every field, and fills the first
 * five from the private "UserDetails" preferences file. The click listener reads all eight fields
 * at tap time, writes the same five text values back under the same keys, and packs all eight into
 * a UserDetailsObject. The three count fields are never saved or restored here, so they start
 * blank each time the view is created.
 */
package com.jaltelix.guiclass.savingCalculator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.jaltelix.guiclass.R;

public class UserDetailsFragment extends Fragment {

    /**
     * Found in onCreateView and null until it runs; the click listener reads them later, so it
     * depends on that lookup having happened.
     */
    EditText location, transporter_name, contact_person, mobile_no, email, no_of_vehicles, no_of_tyre, av_Mileage_year;
    SharedPreferences sharedPreferences;
    /**
     * Made once per view creation and reused on every tap; each commit writes whatever puts are
     * pending at that moment.
     */
    SharedPreferences.Editor editor;
    View view;

    /**
     * Android re-creates fragments through a public no-argument constructor, so this must stay
     * even though it is empty.
     */
    public UserDetailsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.user_details, container, false);

        location = (EditText) view.findViewById(R.id.location);
        transporter_name = (EditText) view.findViewById(R.id.transporter_name);
        contact_person = (EditText) view.findViewById(R.id.contact_person);
        mobile_no = (EditText) view.findViewById(R.id.mobile_no);
        email = (EditText) view.findViewById(R.id.email);
        no_of_vehicles = (EditText) view.findViewById(R.id.no_of_vehicles);
        no_of_tyre = (EditText) view.findViewById(R.id.no_of_tyre);
        av_Mileage_year = (EditText) view.findViewById(R.id.av_Mileage_year);

        // getActivity() is non-null here because onCreateView runs while the fragment is attached.
        // The file name and the keys read below must match the keys written in the listener
        // exactly, or saved values will not come back.
        sharedPreferences = getActivity().getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The "" default means the fields show empty on the first run, before anything has been
        // saved.
        String sharedLocation = sharedPreferences.getString("Location", "");
        String sharedTransporter_name = sharedPreferences.getString("Transporter_name", "");
        String sharedContact_person = sharedPreferences.getString("Contact_person", "");
        String sharedMobile_no = sharedPreferences.getString("Mobile_no", "");
        String sharedEmail = sharedPreferences.getString("Email", "");

        location.setText(sharedLocation);
        transporter_name.setText(sharedTransporter_name);
        contact_person.setText(sharedContact_person);
        mobile_no.setText(sharedMobile_no);
        email.setText(sharedEmail);

        Button sub = (Button) view.findViewById(R.id.SaveBtn);

        // Saves and moves on only when every field has non-blank text and each count is a whole
        // number; otherwise the first such field gets an error and nothing is stored or started.
        sub.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // The text is read when the button is tapped, not when the view is built, so edits
                // made after prefill are what get checked and sent.
                String stringLocation = location.getText().toString();
                String stringTransporter_name = transporter_name.getText().toString();
                String stringContact_person = contact_person.getText().toString();
                String stringMobile_no = mobile_no.getText().toString();
                String stringEmail = email.getText().toString();
                String stringNo_of_vehicles = no_of_vehicles.getText().toString();
                String stringNo_of_tyre = no_of_tyre.getText().toString();
                String stringAv_Mileage_year = av_Mileage_year.getText().toString();


                // The checks run in field order and stop at the first failure, so only one error
                // shows per tap. Text of only spaces counts as empty, but the untrimmed text is
                // what gets stored. The three counts must be whole numbers within int range.
                if (stringLocation.trim().length() == 0) {
                    location.setError("Enter Location");
                } else if (stringTransporter_name.trim().length() == 0) {
                    transporter_name.setError("Enter Transporter Name");
                } else if (stringContact_person.trim().length() == 0) {
                    contact_person.setError("Enter Contact Person");
                } else if (stringMobile_no.trim().length() == 0) {
                    mobile_no.setError("Enter Mobile No");
                } else if (stringEmail.trim().length() == 0) {
                    email.setError("Enter Email");
                } else if (!InputValuesActivity.isWholeNumber(stringNo_of_vehicles)) {
                    no_of_vehicles.setError("Enter No Of Vehicles");
                } else if (!InputValuesActivity.isWholeNumber(stringNo_of_tyre)) {
                    no_of_tyre.setError("Enter No Of Tyre");
                } else if (!InputValuesActivity.isWholeNumber(stringAv_Mileage_year)) {
                    av_Mileage_year.setError("Enter av mileage/year");
                } else {

                    // Only these five text values are persisted; the counts go only into the
                    // object and the extras.
                    editor.putString("Location", stringLocation);
                    editor.putString("Transporter_name", stringTransporter_name);
                    editor.putString("Contact_person", stringContact_person);
                    editor.putString("Mobile_no", stringMobile_no);
                    editor.putString("Email", stringEmail);
                    // commit writes synchronously, so the values are on disk before the next
                    // activity starts.
                    editor.commit();

                    // The counts travel twice: as the raw strings inside this object and as parsed
                    // ints in separate extras. For example, "12" typed for vehicles becomes the
                    // string "12" here and the int 12 under "NoOfVehicles".
                    UserDetailsObject userDetailsObject = new UserDetailsObject();
                    userDetailsObject.setLocationName(stringLocation);
                    userDetailsObject.setTranspoterName(stringTransporter_name);
                    userDetailsObject.setContactPersons(stringContact_person);
                    userDetailsObject.setMobileNo(stringMobile_no);
                    userDetailsObject.setEmailId(stringEmail);
                    userDetailsObject.setNoOfVehicle(stringNo_of_vehicles);
                    userDetailsObject.setNoOfTyre(stringNo_of_tyre);
                    userDetailsObject.setAverageMilage_Year(stringAv_Mileage_year);


                    // The checks above let only plain integers within int range through here.
                    int intNo_of_vehicles = Integer.parseInt(stringNo_of_vehicles);

                    int intNo_of_tyre = Integer.parseInt(stringNo_of_tyre);

                    int intAv_Mileage_year = Integer.parseInt(stringAv_Mileage_year);

                    // These extra keys must match the names the receiving activity reads, or it
                    // will see default values.
                    Intent i = new Intent(getActivity(), InputValuesActivity.class);
                    i.putExtra("NoOfVehicles", intNo_of_vehicles);
                    i.putExtra("NoOfType", intNo_of_tyre);
                    i.putExtra("AvMileageYear", intAv_Mileage_year);
                    // The object is passed as a Serializable extra, so it crosses to the new
                    // activity through Java serialization.
                    i.putExtra("UserDetailsObject", userDetailsObject);
                    startActivity(i);
                }

            }
        });

        return view;
    }
}
