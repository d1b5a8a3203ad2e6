package ro.mellelix.cj_ilfov.helpers.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import com.activeandroid.query.Select;

import org.json.JSONObject;

import java.io.File;
import java.util.List;

import ro.mellelix.cj_ilfov.R;
import ro.mellelix.cj_ilfov.base.BaseActivity;
import ro.mellelix.cj_ilfov.database.models.Subsections;

/**
 * App-wide helpers: current activity, loading overlay, alerts, fragment commits, keyboard,
 * connectivity, dashboard counts and the image pickers. Java so that Kotlin can reach it as
 * Utils.instance, Utils.getInstance() and through its static methods.
 */
public class Utils {

    //Singleton
    public static final Utils instance = new Utils();

    public static Utils getInstance() {
        return instance;
    }

    // Request codes of the pickers: gallery 1000-1002, camera 1003-1005 (first, second, third image)
    private static final int GALLERY_REQUEST = 1000;
    private static final int CAMERA_REQUEST = 1003;

    private static final String FILE_PROVIDER = "ro.mellelix.cj_ilfov.fileProvider";

    /**
     * Set by BaseActivity in onCreate and onResumeFragments; null until the first activity starts.
     */
    private BaseActivity currentActivity;

    public BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(BaseActivity activity) {
        currentActivity = activity;
    }

    // region Loading fragment, on the current activity
    public static void showLoadingFragment() {
        BaseActivity activity = instance.currentActivity;
        if (activity != null) activity.showLoadingFragment();
    }

    public static void hideLoadingFragment() {
        BaseActivity activity = instance.currentActivity;
        if (activity != null) activity.hideLoadingFragment();
    }

    public static void removeLoadingFragment() {
        BaseActivity activity = instance.currentActivity;
        if (activity != null) activity.removeLoadingFragment();
    }
    //endregion

    // region Alerts
    /**
     * Alert with an OK button on the current activity.
     */
    public static void showAlert(String title, String message) {
        instance.showAlert(title, message, instance.currentActivity);
    }

    /**
     * Alert with an OK button. Safe from any thread; nothing happens without a live activity.
     */
    public void showAlert(final String title, final String message, final Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show());
    }
    //endregion

    /**
     * Commits normally while the activity may commit; after its state was saved, the commit
     * allows state loss instead of throwing.
     */
    public void commitTransaction(FragmentTransaction transaction, BaseActivity activity) {
        if (activity == null || Boolean.TRUE.equals(activity.canCommit())) {
            transaction.commit();
        } else {
            transaction.commitAllowingStateLoss();
        }
    }

    public void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Fades the view to alpha (0 or 1), starting from the opposite value.
     */
    public void animateAlpha(View view, long duration, int alpha) {
        if (view == null) return;
        view.setAlpha(1 - alpha);
        view.animate().alpha(alpha).setDuration(duration).start();
    }

    @SuppressWarnings("deprecation")
    public boolean isInternetAvailable() {
        if (currentActivity == null) return false;
        ConnectivityManager manager = (ConnectivityManager) currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Stores the int at key in json as the count of the subsections labelled label.
     */
    public void parseCount(String label, String key, JSONObject json) {
        if (json == null || !json.has(key)) return;
        String count = String.valueOf(json.optInt(key));
        List<Subsections> rows = new Select().from(Subsections.class).where("subsectionName = ?", label).execute();
        for (Subsections row : rows) {
            row.setCount(count);
            row.save();
        }
    }

    public SharedPreferences sharedPref(Context context) {
        return context.getSharedPreferences("ro.mellelix.cj_ilfov", Context.MODE_PRIVATE);
    }

    // region Image pickers: the result goes to the activity's onActivityResult
    public void openFirstImagePicker(Activity activity) {
        openImagePicker(activity, 0);
    }

    public void openSecondImagePicker(Activity activity) {
        openImagePicker(activity, 1);
    }

    public void openThirdImagePicker(Activity activity) {
        openImagePicker(activity, 2);
    }

    /**
     * Lets the user choose between the camera and the gallery for image slot 0, 1 or 2.
     */
    private void openImagePicker(final Activity activity, final int slot) {
        String[] choices = {activity.getString(R.string.camera), activity.getString(R.string.gallery)};
        new AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert)
                .setItems(choices, (dialog, which) -> {
                    if (which == 0) openCamera(activity, slot);
                    else openGallery(activity, slot);
                })
                .show();
    }

    private void openGallery(Activity activity, int slot) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, GALLERY_REQUEST + slot);
    }

    /**
     * The camera writes to <external files>/Pictures/picFolder/android.jpg, which the activity
     * reads back.
     */
    private void openCamera(Activity activity, int slot) {
        File folder = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "picFolder");
        folder.mkdirs();
        Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER, new File(folder, "android.jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, CAMERA_REQUEST + slot);
    }
    //endregion
}
