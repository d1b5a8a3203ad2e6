/*
 * Hosts the initiatives and proposals section: a two-tab layout whose selected tab is passed to
 * the presenter, which places list fragments in pagerInitiatives and detail, map, type, rate,
 * image and send screens in fragmentContainer. Almost every navigation method just forwards to
 * mPresenter with supportFragmentManager, a container id and this activity, so the presenter must
 * be set before any tab or click event arrives. Images for a new initiative come back through
 * onActivityResult. Each one is decoded, re-encoded as JPEG, decoded again and then handed to the
 * fragment tagged "send_initiatives_proposals_fragment" for one of its three image slots. A
 * granted location permission is forwarded to the map fragment, which is also found by its tag.
 */
package ro.mellelix.cj_ilfov.activities.subsections

import android.app.Activity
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

import com.activeandroid.query.Select
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File

import kotlinx.android.synthetic.main.activity_initiatives_proposals.*

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseActivity
import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.database.models.User
import ro.mellelix.cj_ilfov.fragments.subsections.initiatives_proposals.InitiativesProposalsMapFragment
import ro.mellelix.cj_ilfov.fragments.subsections.initiatives_proposals.SendInitiativesProposalsFragment
import ro.mellelix.cj_ilfov.helpers.verifiedUser
import ro.mellelix.cj_ilfov.helpers.Utils.Utils
import ro.mellelix.cj_ilfov.interfaces.activities.InitiativesProposalsActivityInterface
import ro.mellelix.cj_ilfov.presenters.activities.InitiativesProposalsActivityPresenter

/**
 * Implements the View side of the presenter contract: the presenter drives fragment transactions
 * and calls back into the show methods below.
 */
class InitiativesProposalsActivity : BaseActivity(), InitiativesProposalsActivityInterface.View {
    /**
     * Nullable and always called with ?. so any call made before setPresenter is silently skipped.
     */
    var mPresenter: InitiativesProposalsActivityInterface.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_initiatives_proposals)
        // Must run before the tabs are added, because selecting the first tab immediately calls
        // mPresenter through the listener.
        setPresenter(InitiativesProposalsActivityPresenter(this))
        val fragmentTabListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The presenter receives the Tab itself and decides from it which list fragment
                // goes into pagerInitiatives.
                mPresenter?.showInitiativesProposalsFragment(supportFragmentManager, R.id.pagerInitiatives, this@InitiativesProposalsActivity, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            // Reselecting a tab does nothing, so tapping the current tab does not reload its list.
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        }
        // The listener is attached before addTab so that adding the first tab with selected = true
        // fires onTabSelected and shows the "all" list at startup.
        tabLayoutInitiatives.addOnTabSelectedListener(fragmentTabListener)
        tabLayoutInitiatives.addTab(tabLayoutInitiatives.newTab().setText(resources.getString(R.string.all_text)), true)
        tabLayoutInitiatives.addTab(tabLayoutInitiatives.newTab().setText(resources.getString(R.string.my_initiatives)))
        // First colour is for unselected tabs, second for the selected one.
        tabLayoutInitiatives.setTabTextColors(resources.getColor(R.color.text_color,null), resources.getColor(R.color.general_color,null))
    }

    override fun initialiseViews() {
    }

    /**
     * Wires the back button and the new-initiative area; both listeners are fields declared
     * further down.
     */
    override fun setListeners() {
        backButtonInitiatives.setOnClickListener(backClickListener)
        initiativesLayout.setOnClickListener(newIniitiativeClickListener)
    }

    /**
     * Detail screens go to fragmentContainer, not pagerInitiatives, so they are separate from the
     * tab content.
     */
    override fun showInitiativesProposalsDetailsFragment(selectedInitiative: String) {
        mPresenter?.showInitiativesProposalsDetailsFragment(supportFragmentManager, R.id.fragmentContainer, this, selectedInitiative)
    }

    override fun showImageFragment(selectedImage: Attachment) {
        mPresenter?.showImageFragment(supportFragmentManager, R.id.fragmentContainer, this, selectedImage)
    }

    override fun showInitiativesProposalsMapFragment() {
        mPresenter?.showInitiativesProposalsMapFragment(supportFragmentManager, R.id.fragmentContainer, this)
    }

    override fun showInitiativesProposalsTypeFragment() {
        mPresenter?.showInitiativesProposalsTypeFragment(supportFragmentManager, R.id.fragmentContainer, this)
    }

    override fun showRateFragment(selectedInitiative: String) {
        mPresenter?.showRateFragment(supportFragmentManager,R.id.fragmentContainer,this,selectedInitiative)
    }

    /**
     * Same presenter call as the back button and onBackPressed, so all three back paths behave
     * identically.
     */
    override fun popBackStack() {
        mPresenter?.popBackStack(supportFragmentManager,this)
    }

    override fun setPresenter(presenter: InitiativesProposalsActivityInterface.Presenter) {
        mPresenter = presenter
    }

    // Only verified users may open the form for a new initiative
    val newIniitiativeClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            // ActiveAndroid query for the single stored User row; it yields null when no row
            // exists, which is treated as not verified.
            val user: User? = Select().from(User::class.java).executeSingle()
            // equals with ignoreCase = false requires an exact, case-sensitive match with
            // verifiedUser.
            if(user != null && user.verifiedStatus.equals(verifiedUser,false)){
                mPresenter?.showSendInitiativesProposalsFragment(supportFragmentManager, R.id.fragmentContainer, this@InitiativesProposalsActivity)
            }
            else{
                // The loading fragment is hidden as well, so a spinner shown earlier does not stay
                // up after the refusal.
                Utils.showAlert("Ilfov", resources.getString(R.string.initiatives_error_active_user))
                Utils.hideLoadingFragment()
            }
        }
    }

    val backClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            mPresenter?.popBackStack(supportFragmentManager, this@InitiativesProposalsActivity)
        }
    }

    /**
     * Camera result for the first image slot. All three camera methods read the same fixed file
     * under the app's external pictures directory; the slot is chosen only by which method
     * onActivityResult calls.
     */
    fun pictureFromCameraFirstImage(){
        val path = "${getExternalFilesDir(Environment.DIRECTORY_PICTURES)}/picFolder/android.jpg"
        try{
            val file = File(path)
            val mImageUri: Uri? = Uri.fromFile(file)
            if(mImageUri != null){
                val bitmap: Bitmap
                // Below Android 10 (API 29) the file URI is read through MediaStore; from Android
                // 10 on, ImageDecoder decodes the File directly.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                    bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, mImageUri)
                }
                else{
                    val source = ImageDecoder.createSource(file)
                    bitmap = ImageDecoder.decodeBitmap(source)
                }
                // Compressing to JPEG at quality 70 out of 100 and decoding the bytes back means
                // the fragment and the preview both get the re-encoded bitmap, not the original
                // decode.
                val bytes = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bytes)
                val source = BitmapFactory.decodeStream(ByteArrayInputStream(bytes.toByteArray()))
                // If the send form is not currently added under this tag, the picture is decoded
                // and then dropped.
                val fragment: SendInitiativesProposalsFragment? = supportFragmentManager.findFragmentByTag("send_initiatives_proposals_fragment") as SendInitiativesProposalsFragment?
                var imageView: ImageView? = null
                if(fragment != null){
                    // Selects the first image slot; the fragment receives the same bitmap that
                    // Glide then shows.
                    imageView = fragment.view!!.findViewById(R.id.firstImageView)
                    fragment.sendFirstImage(source)
                }
                // imageView is only set when the fragment was found, so this check also covers a
                // missing fragment.
                if(imageView != null){
                    Glide.with(this).load(source).into(imageView)
                }
            }
        } catch (e: Exception) {
            // Any exception, such as a missing file or a decode failure, ends the method quietly
            // and leaves the slot unchanged.
            return
        }
    }

    /**
     * Same steps as pictureFromCameraFirstImage, but for secondImageView and sendSecondImage.
     */
    fun pictureFromCameraSecondImage(){
        val path = "${getExternalFilesDir(Environment.DIRECTORY_PICTURES)}/picFolder/android.jpg"
        try{
            val file = File(path)
            val mImageUri: Uri? = Uri.fromFile(file)
            if(mImageUri != null){
                val bitmap: Bitmap
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                    bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, mImageUri)
                }
                else{
                    val source = ImageDecoder.createSource(file)
                    bitmap = ImageDecoder.decodeBitmap(source)
                }
                val bytes = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bytes)
                val source = BitmapFactory.decodeStream(ByteArrayInputStream(bytes.toByteArray()))
                val fragment: SendInitiativesProposalsFragment? = supportFragmentManager.findFragmentByTag("send_initiatives_proposals_fragment") as SendInitiativesProposalsFragment?
                var imageView: ImageView? = null
                if(fragment != null){
                    imageView = fragment.view!!.findViewById(R.id.secondImageView)
                    fragment.sendSecondImage(source)
                }
                if(imageView != null){
                    Glide.with(this).load(source).into(imageView)
                }
            }
        } catch (e: Exception) {
            return
        }
    }

    /**
     * Same steps as pictureFromCameraFirstImage, but for thirdImageView and sendThirdImage.
     */
    fun pictureFromCameraThirdImage(){
        val path = "${getExternalFilesDir(Environment.DIRECTORY_PICTURES)}/picFolder/android.jpg"
        try{
            val file = File(path)
            val mImageUri: Uri? = Uri.fromFile(file)
            if(mImageUri != null){
                val bitmap: Bitmap
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                    bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, mImageUri)
                }
                else{
                    val source = ImageDecoder.createSource(file)
                    bitmap = ImageDecoder.decodeBitmap(source)
                }
                val bytes = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bytes)
                val source = BitmapFactory.decodeStream(ByteArrayInputStream(bytes.toByteArray()))
                val fragment: SendInitiativesProposalsFragment? = supportFragmentManager.findFragmentByTag("send_initiatives_proposals_fragment") as SendInitiativesProposalsFragment?
                var imageView: ImageView? = null
                if(fragment != null){
                    imageView = fragment.view!!.findViewById(R.id.thirdImageView)
                    fragment.sendThirdImage(source)
                }
                if(imageView != null){
                    Glide.with(this).load(source).into(imageView)
                }
            }
        } catch (e: Exception) {
            return
        }
    }

    /**
     * Gallery result for the first slot. data must be non-null because of the !!; a null URI
     * inside it skips everything. Unlike the camera path, there is no try/catch.
     */
    fun pictureFromGaleryFirstImage(data: Intent?){
        val imageUri: Uri? = data!!.data
        if(imageUri != null){
            // MediaStore.getBitmap is used here on every API level, with no ImageDecoder branch.
            val bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, imageUri)
            val bytes = ByteArrayOutputStream()
            // Same JPEG quality 70 round trip as the camera methods, so all six paths deliver
            // comparable bitmaps.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bytes)
            val source = BitmapFactory.decodeStream(ByteArrayInputStream(bytes.toByteArray()))
            var imageView: ImageView? = null
            val fragment: SendInitiativesProposalsFragment? = supportFragmentManager.findFragmentByTag(
                "send_initiatives_proposals_fragment") as SendInitiativesProposalsFragment?
            if(fragment != null){
                imageView = fragment.view!!.findViewById(R.id.firstImageView)
                fragment.sendFirstImage(source)
            }
            if(imageView != null){
                Glide.with(this).load(source).into(imageView)
            }
        }
    }

    /**
     * Same as pictureFromGaleryFirstImage, targeting secondImageView and sendSecondImage.
     */
    fun pictureFromGalerySecondImage(data: Intent?){
        val imageUri: Uri? = data!!.data
        if(imageUri != null){
            val bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, imageUri)
            val bytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bytes)
            val source = BitmapFactory.decodeStream(ByteArrayInputStream(bytes.toByteArray()))
            var imageView: ImageView? = null
            val fragment: SendInitiativesProposalsFragment? = supportFragmentManager.findFragmentByTag(
                "send_initiatives_proposals_fragment") as SendInitiativesProposalsFragment?
            if(fragment != null){
                imageView = fragment.view!!.findViewById(R.id.secondImageView)
                fragment.sendSecondImage(source)
            }
            if(imageView != null){
                Glide.with(this).load(source).into(imageView)
            }
        }
    }

    /**
     * Same as pictureFromGaleryFirstImage, targeting thirdImageView and sendThirdImage.
     */
    fun pictureFromGaleryThirdImage(data: Intent?){
        val imageUri: Uri? = data!!.data
        if(imageUri != null){
            val bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, imageUri)
            val bytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bytes)
            val source = BitmapFactory.decodeStream(ByteArrayInputStream(bytes.toByteArray()))
            var imageView: ImageView? = null
            val fragment: SendInitiativesProposalsFragment? = supportFragmentManager.findFragmentByTag(
                "send_initiatives_proposals_fragment") as SendInitiativesProposalsFragment?
            if(fragment != null){
                imageView = fragment.view!!.findViewById(R.id.thirdImageView)
                fragment.sendThirdImage(source)
            }
            if(imageView != null){
                Glide.with(this).load(source).into(imageView)
            }
        }
    }

    // 1000-1002: picked from the gallery, 1003-1005: taken with the camera, for the first, second and third image
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The super call runs before the result-code check, so fragments and the base class still
        // see cancelled results.
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored; dispatch then depends on requestCode, and
        // unknown codes do nothing beyond the super call.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            1000 -> {
                pictureFromGaleryFirstImage(data)
            }
            1001 -> {
                pictureFromGalerySecondImage(data)
            }
            1002 -> {
                pictureFromGaleryThirdImage(data)
            }
            // Camera codes ignore data; the image is read back from the fixed file path instead.
            1003 -> {
                pictureFromCameraFirstImage()
            }
            1004 -> {
                pictureFromCameraSecondImage()
            }
            1005 -> {
                pictureFromCameraThirdImage()
            }
        }
    }

    // 101: location permission requested by the map fragment
    override fun onRequestPermissionsResult(requestCode: Int,permissions: Array<String>,grantResults: IntArray) {
        // Only grantResults[0] is checked, so a request for several permissions counts as granted
        // when the first one is.
        if (requestCode == 101) {
            // An empty array, which can arrive when the request is interrupted, is treated as
            // denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                (supportFragmentManager.findFragmentByTag("initiatives_proposals_map_fragment") as InitiativesProposalsMapFragment?)?.setLocation()
            }
        }
        // The super call comes after the map fragment has been told, and runs for every request
        // code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called; the presenter's popBackStack alone decides whether a
        // fragment is popped or the screen is left.
        mPresenter?.popBackStack(supportFragmentManager, this)
    }
}
