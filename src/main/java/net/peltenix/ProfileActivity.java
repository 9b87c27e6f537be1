/*
 * Lets the signed-in user edit their profile: category, country, language, a payout account, and a
 * linked channel found from a video id or link. onCreate wires the views and listeners, reads the
 * profile once from the user's account node in Firebase (creating it if absent), and fills the
 * form through setValues, which calls setChannelValues and then enableChannel. The spinner
 * listeners and the add button all write into the shared profile field, and the done button saves
 * that same object through saveProfile. A single progress dialog is shown and hidden around each
 * slow step.
 */
package net.peltenix;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.List;

import net.peltenix.domain.Data;
import net.peltenix.domain.IdNameTrl;
import net.peltenix.model.IChannel;
import net.peltenix.model.Profile;
import net.peltenix.sub4sub.CreateSubCampaignActivity;
import net.peltenix.util.AppUtil;
import net.peltenix.util.ChannelInfo;
import net.peltenix.util.ChannelInfoUtil;
import net.peltenix.util.CircleTransform;
import net.peltenix.util.FirebaseUtil;

public class ProfileActivity extends AppCompatActivity {

    LinearLayout countryLayout, languageLayout;
    Spinner spinner, spinnerCountry, spinnerLang;
    /**
     * Working copy edited by every listener. It starts as the app's default profile and, when a
     * stored record exists, onDataChange replaces it with that record; listeners always write into
     * whichever object is current.
     */
    Profile profile;
    /**
     * Null when no one is signed in; then no profile is read and the done button does nothing.
     */
    FirebaseUser currentUser = null;
    private TextView mChannelId;
    private EditText mVideoId;
    private TextView mChannelName;
    private TextView mChannelImgUrl;
    private Button mBtnAdd;
    private Button mBtnDone;
    private EditText mPayPalAccount;
    private ImageView mChannelImg;
    private ImageView imgToolbarBack;
    private ProgressDialog progressDialog;
    /**
     * Taken from the default profile; they override the stored record's country and language each
     * time the screen loads.
     */
    private String defaultCountry, defaultLanguage;
    /**
     * isFromSub decides whether saving continues to campaign creation; isFromRedeem only moves the
     * initial focus to the payout field.
     */
    private boolean isFromSub = false;
    private boolean isFromRedeem = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_profile);
        profile = AppUtil.getDefaultProfile(this);
        defaultLanguage = profile.getLanguageCode();
        defaultCountry = profile.getCountryCode();
        isFromSub = getIntent().getBooleanExtra(AppUtil.VIP_SUBCREATE_EXTRA, false);
        isFromRedeem = getIntent().getBooleanExtra(AppUtil.REDEEM_EXTRA, false);
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        mBtnDone = findViewById(R.id.btn_profile_done);
        imgToolbarBack = findViewById(R.id.toolbar_back);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        imgToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mBtnAdd = findViewById(R.id.btn_video_add);
        mVideoId = findViewById(R.id.videoId);
        mChannelId = findViewById(R.id.channelId);
        mChannelName = findViewById(R.id.channelName);
        mPayPalAccount = findViewById(R.id.payPalAccountpayPalAccount);
        mChannelImgUrl = findViewById(R.id.channelImgUrl);
        mChannelImg = findViewById(R.id.profile_channel_logo);
        countryLayout = findViewById(R.id.country_layout);
        languageLayout = findViewById(R.id.language_layout);
        progressDialog = new ProgressDialog(this);
        // Opened from the redeem flow, the cursor starts in the payout account field.
        if (isFromRedeem) {
            mPayPalAccount.requestFocus();
        }
        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String videoId = mVideoId.getText().toString();
                // A pasted link is reduced to its video id, with newlines removed first; plain
                // text is used as an id unchanged. A null result or an exception both show a toast
                // and leave the profile untouched.
                if (videoId.trim().toLowerCase().startsWith("http")) {
                    try {
                        videoId = AppUtil.extractYoutubeId(videoId.replace("\n", ""));
                        if (videoId == null) {
                            Toast.makeText(getApplicationContext(), "Wrong link", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (Exception ignored) {
                        Toast.makeText(getApplicationContext(), "Wrong link", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Empty input is silently ignored. The dialog is hidden on every path, including
                // when the lookup throws.
                if (videoId != null && !videoId.isEmpty()) {
                    try {
                        showProgressDialog();
                        ChannelInfo channelInfo = ChannelInfoUtil.getChannelInfo(videoId);
                        // Only a found channel changes the profile, and setChannelValues then
                        // rewrites the video field with the id the lookup returned rather than the
                        // typed text.
                        if (channelInfo.isFound()) {
                            profile.setVideoId(channelInfo.getVideoId());
                            profile.setChannelId(channelInfo.getChannelId());
                            profile.setChannelName(channelInfo.getChannelName());
                            profile.setChannelImageUrl(channelInfo.getChannelImageUrl());
                            setChannelValues(profile);
                        }

                        hideProgressDialog();
                    } catch (Exception ignored) {
                        hideProgressDialog();
                    }
                }
            }
        });

        //Category List
        spinner = findViewById(R.id.category_spinner);
        // Selecting an entry stores its id as the profile's category code.
        List<IdNameTrl> categories = Data.getCategories();
        ArrayAdapter<IdNameTrl> arrayAdapter = new ArrayAdapter<IdNameTrl>(ProfileActivity.this, android.R.layout.simple_dropdown_item_1line, categories);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                IdNameTrl category = (IdNameTrl) parent.getSelectedItem();
                profile.setCategoryCode(category.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Country List
        spinnerCountry = findViewById(R.id.country_spinner);
        // Writes the country code. enableChannel hides this row, so in practice the value comes
        // from the defaults applied in onDataChange.
        List<IdNameTrl> countries = Data.getCountries();
        ArrayAdapter<IdNameTrl> arrayAdapterCountry = new ArrayAdapter<IdNameTrl>(ProfileActivity.this, android.R.layout.simple_dropdown_item_1line, countries);
        spinnerCountry.setAdapter(arrayAdapterCountry);
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                IdNameTrl country = (IdNameTrl) parent.getSelectedItem();
                profile.setCountryCode(country.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        //Language List
        spinnerLang = findViewById(R.id.language_spinner);
        List<IdNameTrl> languages = Data.getLanguages();
        ArrayAdapter<IdNameTrl> arrayAdapterLang = new ArrayAdapter<IdNameTrl>(ProfileActivity.this, android.R.layout.simple_dropdown_item_1line, languages);
        spinnerLang.setAdapter(arrayAdapterLang);
        spinnerLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                IdNameTrl language = (IdNameTrl) parent.getSelectedItem();
                profile.setLanguageCode(language.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Without a signed-in user the form is never filled from stored data.
        if (currentUser != null) {
            DatabaseReference refUserId = FirebaseUtil.getAccountRef().child(currentUser.getUid());
            showProgressDialog();
            // Reads the profile once. A missing record is created from the default profile with
            // the default country and language. An existing record is loaded, but its country and
            // language are reset to the defaults, and that reset is written back only when the
            // user saves.
            refUserId.child(FirebaseUtil.PROFILE_REF).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // On a cancelled read only the dialog is hidden, and the form stays unfilled.
                    hideProgressDialog();
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (!dataSnapshot.exists()) {
                        profile.setLanguageCode(defaultLanguage);
                        profile.setCountryCode(defaultCountry);
                        refUserId.child(FirebaseUtil.PROFILE_REF).setValue(profile);
                    } else {
                        profile = dataSnapshot.getValue(Profile.class);
                        profile.setLanguageCode(defaultLanguage);
                        profile.setCountryCode(defaultCountry);
                    }
                    setValues(profile);
                    hideProgressDialog();
                }
            });
        }

        // VIP accounts save at once and, when isFromSub is set, go on to campaign creation. Other
        // accounts must first accept a warning, after which the screen simply closes even if
        // isFromSub was set.
        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentUser != null) {
                    if (PagePromotionApplication.isVipAccount()) {
                        saveProfile();
                        if (isFromSub) {
                            Intent intent = new Intent(ProfileActivity.this, CreateSubCampaignActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            finish();
                        }
                    } else {
                        new AlertDialog.Builder(ProfileActivity.this)
                                .setTitle(getString(R.string.warning))
                                .setMessage(getString(R.string.create_profile_warning))
                                .setPositiveButton(getString(R.string.accept), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        saveProfile();
                                        dialog.dismiss();
                                        finish();
                                    }
                                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                }
            }
        });
    }

    /**
     * Copies the payout text into the profile, writes the profile to the user's profile node and
     * hands it to the application. setValue does not wait for the write to finish, so the dialog
     * is shown and hidden almost at once. It needs currentUser to be non-null, which the done
     * handler checks.
     */
    private void saveProfile() {
        showProgressDialog();
        profile.setPayPalAccount(mPayPalAccount.getText().toString());
        FirebaseUtil.getAccountRef().child(currentUser.getUid()).child(FirebaseUtil.PROFILE_REF).setValue(profile);
        PagePromotionApplication.setProfile(profile);
        hideProgressDialog();
    }

    /**
     * Moves each spinner to the position Data reports for the stored code, then fills the payout
     * and channel fields.
     */
    private void setValues(Profile profile) {
        spinner.setSelection(Data.getCategoryPos(profile.getCategoryCode()));
        spinnerCountry.setSelection(Data.getCountryPos(profile.getCountryCode()));
        spinnerLang.setSelection(Data.getLanguagePos(profile.getLanguageCode()));
        mPayPalAccount.setText(profile.getPayPalAccount());
        setChannelValues(profile);
    }

    /**
     * Called after loading and after each successful lookup. The logo is loaded, cropped round by
     * CircleTransform, only when an image URL is present; otherwise the previous image stays.
     */
    private void setChannelValues(IChannel profile) {
        mVideoId.setText(profile.getVideoId());
        mChannelId.setText(profile.getChannelId());
        mChannelName.setText(profile.getChannelName());
        mChannelImgUrl.setText(profile.getChannelImageUrl());
        if (profile.getChannelImageUrl() != null && !profile.getChannelImageUrl().isEmpty()) {
            Picasso.get().load(mChannelImgUrl.getText().toString()).transform(new CircleTransform()).into(mChannelImg);
        }
        enableChannel(profile);
    }

    /**
     * Example: for a non-VIP profile with both a video id and a channel id set, the add button and
     * channel fields are disabled. If either id is null or empty, they stay editable; VIP accounts
     * can always edit them.
     */
    private void enableChannel(IChannel profile) {
        boolean vip = PagePromotionApplication.isVipAccount();
        // Non-VIP users can only edit the channel while none is linked yet
        boolean enabled = (vip || profile.getVideoId() == null || profile.getVideoId().isEmpty() || profile.getChannelId() == null || profile.getChannelId().isEmpty());
        mBtnAdd.setEnabled(enabled);
        mVideoId.setEnabled(enabled);
        mChannelId.setEnabled(enabled);
        mChannelName.setEnabled(enabled);
        mChannelImgUrl.setEnabled(enabled);
        mChannelImg.setEnabled(enabled);
        // Country and language rows are hidden on every call, whatever the VIP status.
        countryLayout.setVisibility(View.GONE);
        languageLayout.setVisibility(View.GONE);
    }

    /**
     * The checks make repeated calls, or a call when the dialog was never shown, do nothing; any
     * exception from dismiss is only printed.
     */
    public void hideProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Skips show when the dialog is already up, so nested show calls display one dialog; any
     * exception is only printed.
     */
    private void showProgressDialog() {
        try {
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
