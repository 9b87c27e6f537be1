package net.peltenix.sub4sub;

import androidx.appcompat.app.AppCompatActivity;

/** Where a VIP user goes after saving the profile in the sub-campaign flow. */
public class CreateSubCampaignActivity extends AppCompatActivity {
}
