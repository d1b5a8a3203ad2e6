/*
 * Hosts the report-problem screens and feeds images and permission results back to their
 * fragments. A two-tab TabLayout asks the presenter for a fragment in R.id.pagerReport on each
 * selection, while detail, image, map, type and send screens are requested into
 * R.id.activity_layout. Camera and gallery results arrive through onActivityResult. They are
 * decoded, round-tripped through JPEG and handed, per slot, to the fragment tagged
 * send_report_fragment and to its matching ImageView through Glide. A granted location permission
 * goes to the fragment tagged report_map_fragment, and the report card opens the send screen only
 * for a stored, verified User.
 */
package ro.mellelix.cj_ilfov.activities.subsections

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView

import com.activeandroid.query.Select
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.fragments.subsections.report_problem.ReportMapFragment
import ro.mellelix.cj_ilfov.fragments.subsections.report_problem.SendReportFragment
import ro.mellelix.cj_ilfov.helpers.verifiedUser
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.activities.ReportProblemActivityInterface
import ro.mellelix.cj_ilfov.presenters.activities.ReportProblemActivityPresenter

class ReportProblemActivity: BaseActivity(), ReportProblemActivityInterface.View {

    /**
     * Set in onCreate. Until then every forwarded call below does nothing, because all uses go
     * through ?.
     */
    var mPresenter: ReportProblemActivityInterface.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_problem)

        setPresenter(ReportProblemActivityPresenter(this))

        // The listener is registered before any tab is added, so addTab(..., true) on the next
        // line, which selects the new tab, fires onTabSelected and requests the initial fragment.
        // Registered afterwards, that first request would not happen.
        findViewById<TabLayout>(R.id.tabLayoutReport).addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Every selection, including the first automatic one, passes the chosen tab to the
                // presenter. Reselecting the current tab does nothing.
                mPresenter?.showReportFragment(
                    supportFragmentManager,
                    R.id.pagerReport,
                    this@ReportProblemActivity,
                    tab
                )
            }

        })
        // Only the first tab is added as selected. The second triggers a fragment only when
        // tapped.
        findViewById<TabLayout>(R.id.tabLayoutReport).addTab(findViewById<TabLayout>(R.id.tabLayoutReport).newTab().setText(this.resources.getString(R.string.all_text)), true)
        findViewById<TabLayout>(R.id.tabLayoutReport).addTab(findViewById<TabLayout>(R.id.tabLayoutReport).newTab().setText(this.resources.getString(R.string.my_problems)))
        // The first colour is for unselected tabs, the second for the selected tab.
        findViewById<TabLayout>(R.id.tabLayoutReport).setTabTextColors(this.resources.getColor(R.color.text_color, null), this.resources.getColor(
            R.color.general_color, null))
    }

    override fun setListeners() {
        // Both listeners are declared further down, but Kotlin runs all property initializers
        // during construction, so they are non-null by the time this runs.
        findViewById<ImageView>(R.id.backButtonReport).setOnClickListener(backClickListener)
        findViewById<CardView>(R.id.reportLayout).setOnClickListener(reportClickListener)
    }

    override fun initialiseViews() {
    }

    override fun showReportDetailsFragment(selectedProblem: String) {
        mPresenter?.showReportDetailsFragment(
            supportFragmentManager,
            R.id.activity_layout,
            this@ReportProblemActivity,
            selectedProblem
        )
    }

    override fun showImageFragment(selectedImage: Attachment) {
        mPresenter?.showImageFragment(
            supportFragmentManager,
            R.id.activity_layout,
            this@ReportProblemActivity,
            selectedImage
        )
    }

    override fun showReportMapFragment() {
        mPresenter?.showReportMapFragment(
            supportFragmentManager,
            R.id.activity_layout,
            this@ReportProblemActivity
        )
    }

    override fun showReportTypeFragment() {
        mPresenter?.showReportTypeFragment(
            supportFragmentManager,
            R.id.activity_layout,
            this@ReportProblemActivity
        )
    }

    override fun popBackStack() {
        mPresenter?.popBackStack(supportFragmentManager, this@ReportProblemActivity)
    }

    override fun setPresenter(presenter: ReportProblemActivityInterface.Presenter) {
        mPresenter = presenter
    }

    /**
     * Loads the camera output for image slot one. All three camera methods read the same fixed
     * file, android.jpg in picFolder under the app's external Pictures directory, so whatever was
     * last written there is what gets loaded. Any exception in the block, from a missing file to a
     * failed decode, is caught, and the method returns with neither the fragment nor the preview
     * changed.
     */
    fun pictureFromCameraFirstImage(){

        val filename = "android.jpg"
        val path = "${this.getExternalFilesDir(Environment.DIRECTORY_PICTURES)}/picFolder/$filename"

        try {

            val file = File(path)
            val uri = Uri.fromFile(file)

            if(uri!=null) {

                var bitmap: Bitmap?

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    bitmap = ImageDecoder.decodeBitmap(
                        ImageDecoder.createSource(
                            file
                        )
                    )
                } else {
                    bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, uri)
                }

                val bytearray = ByteArrayOutputStream()

                // Re-encode as JPEG at 70% quality before handing it to the fragment
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 70, bytearray)?:throw NullPointerException("")

                // The bitmap passed on is the one decoded back from those JPEG bytes, so the
                // fragment and the preview both get the re-encoded image rather than the raw
                // capture. If decoding gave null, the throw on the compress line is caught below
                // and nothing more happens.
                bitmap = BitmapFactory.decodeStream(
                    ByteArrayInputStream(
                        bytearray.toByteArray()
                    )
                )
                // The slot is filled only when a fragment tagged send_report_fragment is attached.
                // Without it the decoded image is discarded.
                val fragment = supportFragmentManager.findFragmentByTag("send_report_fragment") as SendReportFragment?

                var view: ImageView? = null

                if (fragment != null) {
                    // Requires the fragment's view to exist. If it is null, the !! throws and the
                    // catch ends the method before sendFirstImage runs.
                    view = fragment.view!!.findViewById<ImageView>(R.id.firstImageView)
                    fragment.sendFirstImage(bitmap)
                }

                if (view != null) {
                    // Glide shows the same bitmap the fragment just received, so the preview
                    // matches it.
                    Glide
                        .with(this)
                        .load(bitmap)
                        .into(view)
                }
            }

        }catch (exc: Exception){

        }
    }

    /**
     * Same steps as pictureFromCameraFirstImage, but for slot two: secondImageView and
     * sendSecondImage.
     */
    fun pictureFromCameraSecondImage(){

        val filename = "android.jpg"
        val path = "${this.getExternalFilesDir(Environment.DIRECTORY_PICTURES)}/picFolder/$filename"

        try {

            val file = File(path)
            val uri = Uri.fromFile(file)

            if(uri!=null) {

                var bitmap: Bitmap?

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    bitmap = ImageDecoder.decodeBitmap(
                        ImageDecoder.createSource(
                            file
                        )
                    )
                } else {
                    bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, uri)
                }

                val bytearray = ByteArrayOutputStream()

                bitmap?.compress(Bitmap.CompressFormat.JPEG, 70, bytearray)?:throw NullPointerException("")

                bitmap = BitmapFactory.decodeStream(
                    ByteArrayInputStream(
                        bytearray.toByteArray()
                    )
                )
                val fragment = supportFragmentManager.findFragmentByTag("send_report_fragment") as SendReportFragment?

                var view: ImageView? = null

                if (fragment != null) {
                    view = fragment.view!!.findViewById<ImageView>(R.id.secondImageView)
                    fragment.sendSecondImage(bitmap)
                }

                if (view != null) {
                    Glide
                        .with(this)
                        .load(bitmap)
                        .into(view)
                }
            }

        }catch (exc: Exception){

        }
    }

    /**
     * Same steps again for slot three: thirdImageView and sendThirdImage.
     */
    fun pictureFromCameraThirdImage(){

        val filename = "android.jpg"
        val path = "${this.getExternalFilesDir(Environment.DIRECTORY_PICTURES)}/picFolder/$filename"

        try {

            val file = File(path)
            val uri = Uri.fromFile(file)

            if(uri!=null) {

                var bitmap: Bitmap?

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    bitmap = ImageDecoder.decodeBitmap(
                        ImageDecoder.createSource(
                            file
                        )
                    )
                } else {
                    bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, uri)
                }

                val bytearray = ByteArrayOutputStream()

                bitmap?.compress(Bitmap.CompressFormat.JPEG, 70, bytearray)?:throw NullPointerException("")

                bitmap = BitmapFactory.decodeStream(
                    ByteArrayInputStream(
                        bytearray.toByteArray()
                    )
                )
                val fragment = supportFragmentManager.findFragmentByTag("send_report_fragment") as SendReportFragment?

                var view: ImageView? = null

                if (fragment != null) {
                    view = fragment.view!!.findViewById<ImageView>(R.id.thirdImageView)
                    fragment.sendThirdImage(bitmap)
                }

                if (view != null) {
                    Glide
                        .with(this)
                        .load(bitmap)
                        .into(view)
                }
            }

        }catch (exc: Exception){

        }
    }

    /**
     * Loads a gallery pick for slot one from the content Uri in the result intent. A null intent
     * throws NullPointerException, and an intent without a Uri does nothing. There is no try block
     * here, so that exception and any from getBitmap or the !! checks propagate out through
     * onActivityResult.
     */
    fun pictureFromGaleryFirstImage(intent: Intent?){

        if (intent == null) {
            throw NullPointerException()
        } else {

            val data = intent.data

            if (data != null) {

                var bitmap: Bitmap?

                bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, data)

                val bytearray = ByteArrayOutputStream()

                // Same JPEG round trip at quality 70 as the camera path, so both sources deliver
                // an image that has been through one encode at that quality.
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 70, bytearray)
                bitmap = BitmapFactory.decodeStream(
                    ByteArrayInputStream(
                        bytearray.toByteArray()
                    )
                )

                var view: ImageView? = null

                val fragment = supportFragmentManager.findFragmentByTag("send_report_fragment") as SendReportFragment?

                if (fragment != null) {
                    view = fragment.view!!.findViewById<ImageView>(R.id.firstImageView)
                    fragment.sendFirstImage(bitmap)
                }

                if (view != null) {
                    Glide
                        .with(this)
                        .load(bitmap)
                        .into(view)
                }
            }
        }
    }

    /**
     * Gallery counterpart for slot two; it differs from pictureFromGaleryFirstImage only in
     * secondImageView and sendSecondImage.
     */
    fun pictureFromGalerySecondImage(intent: Intent?){

        if (intent == null) {
            throw NullPointerException()
        } else {

            val data = intent.data

            if (data != null) {

                var bitmap: Bitmap?

                bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, data)

                val bytearray = ByteArrayOutputStream()

                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 70, bytearray)
                bitmap = BitmapFactory.decodeStream(
                    ByteArrayInputStream(
                        bytearray.toByteArray()
                    )
                )

                var view: ImageView? = null

                val fragment = supportFragmentManager.findFragmentByTag("send_report_fragment") as SendReportFragment?

                if (fragment != null) {
                    view = fragment.view!!.findViewById<ImageView>(R.id.secondImageView)
                    fragment.sendSecondImage(bitmap)
                }

                if (view != null) {
                    Glide
                        .with(this)
                        .load(bitmap)
                        .into(view)
                }
            }
        }
    }

    /**
     * Gallery counterpart for slot three, using thirdImageView and sendThirdImage.
     */
    fun pictureFromGaleryThirdImage(intent: Intent?){

        if (intent == null) {
            throw NullPointerException()
        } else {

            val data = intent.data

            if (data != null) {

                var bitmap: Bitmap?

                bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, data)

                val bytearray = ByteArrayOutputStream()

                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 70, bytearray)
                bitmap = BitmapFactory.decodeStream(
                    ByteArrayInputStream(
                        bytearray.toByteArray()
                    )
                )

                var view: ImageView? = null

                val fragment = supportFragmentManager.findFragmentByTag("send_report_fragment") as SendReportFragment?

                if (fragment != null) {
                    view = fragment.view!!.findViewById<ImageView>(R.id.thirdImageView)
                    fragment.sendThirdImage(bitmap)
                }

                if (view != null) {
                    Glide
                        .with(this)
                        .load(bitmap)
                        .into(view)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed picks stop here, so no slot loader runs. Request codes not listed
        // below are ignored as well.
        if (resultCode != RESULT_OK) return

        when (requestCode) {
            // Gallery picks for the three image slots
            1000 -> pictureFromGaleryFirstImage(data)
            1001 -> pictureFromGalerySecondImage(data)
            1002 -> pictureFromGaleryThirdImage(data)
            // Camera captures for the three image slots
            1003 -> pictureFromCameraFirstImage()
            1004 -> pictureFromCameraSecondImage()
            1005 -> pictureFromCameraThirdImage()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when(requestCode){
            // Location permission request
            101 ->{
                // Only the first grant result is checked. grantResults can be empty when the
                // request is interrupted, which the isNotEmpty guard covers.
                if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    // The location is set only if the map fragment is still attached. A denial
                    // leaves it untouched.
                    val fragment = supportFragmentManager.findFragmentByTag("report_map_fragment") as ReportMapFragment?
                    if (fragment != null) {
                        fragment.setLocation()
                    }
                }
            }

        }
        // super runs after the local handling, for every request code, including unhandled ones.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private val reportClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // Reads one stored User row. The null check below covers an empty table.
            val user = Select().from(User::class.java).executeSingle<User>()

            if (user != null) {
                // Only a user whose verifiedStatus equals verifiedUser may open the send-report
                // screen. A missing user and an unverified user get the same alert, and the
                // loading fragment is hidden in both cases.
                if(user.verifiedStatus.equals(verifiedUser) ){
                    mPresenter?.showSendReportFragment(
                        supportFragmentManager,
                        R.id.activity_layout,
                        this@ReportProblemActivity
                    )
                }else {
                    Utils.showAlert("Ilfov", resources.getString(R.string.report_error_active_user))
                    Utils.hideLoadingFragment()
                }
            } else {
                Utils.showAlert("Ilfov", resources.getString(R.string.report_error_active_user))
                Utils.hideLoadingFragment()
            }
        }
    }


    /**
     * Same action as onBackPressed, so the on-screen arrow and the system back key behave alike.
     */
    val backClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            mPresenter?.popBackStack(supportFragmentManager, this@ReportProblemActivity)
        }
    }


    /**
     * super is not called, so the back key's effect is left entirely to the presenter's
     * popBackStack.
     */
    override fun onBackPressed() {
        mPresenter?.popBackStack(supportFragmentManager, this@ReportProblemActivity)
    }

}
