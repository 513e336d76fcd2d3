package example.chatea.servicecamera.Activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import example.chatea.servicecamera.Ads.GoogleAds;
import example.chatea.servicecamera.Fragment.AboutsusFragment;
import example.chatea.servicecamera.Fragment.HomeFragment;
import example.chatea.servicecamera.R;

/**
 * Holds the fragments, the bar with the back button that they show or hide, and the banner ad.
 */
public class MainActivity extends FragmentActivity {

    public static boolean showback;
    public static LinearLayout linearLayout;
    GoogleAds googleAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        linearLayout = findViewById(R.id.linearLayout);
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        googleAds = new GoogleAds(this, findViewById(R.id.adView), findViewById(R.id.imageView));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HomeFragment()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        googleAds.startAdsCall();
    }

    @Override
    protected void onPause() {
        googleAds.stopAdsCall();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        googleAds.destroyAds();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.about_us) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new AboutsusFragment())
                    .addToBackStack(null).commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True when every one of the permissions is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
