/*
 * Displays one attachment's image, loaded by Glide from the attachment's URL into the layout's
 * image view. Callers hand over the attachment with sendImage, normally before the view is built,
 * and each run of onCreateView loads the current selection. The binding and presenter are created
 * only on the first onCreateView of an instance, so a view that is created again reuses the same
 * binding.
 */
package ro.mellelix.cj_ilfov.fragments.subsections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil

import com.bumptech.glide.Glide

import ro.mellelix.cj_ilfov.R
import ro.mellelix.cj_ilfov.base.BaseFragment
import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.databinding.FragmentImageBinding
import ro.mellelix.cj_ilfov.interfaces.fragments.subsections.ImageFragmentInterface
import ro.mellelix.cj_ilfov.presenters.fragments.subsections.ImageFragmentPresenter

class ImageFragment : BaseFragment(), ImageFragmentInterface.View {

    private lateinit var binding: FragmentImageBinding
    private var mPresenter: ImageFragmentInterface.Presenter? = null

    private var inited = false

    var selectedImage: Attachment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inited flag guards inflation, so the binding and presenter are set up once for each
        // fragment instance.
        if (!inited) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_image, null, false)

            inited = true

            setPresenter(ImageFragmentPresenter(this))
        }

        // A null selection leaves the image view as the layout defines it.
        if (selectedImage != null) {
            Glide.with(this).load(selectedImage!!.imageURL()).into(binding.imageDetailsSubsections)
        }

        return binding.root
    }

    override fun setPresenter(presenter: ImageFragmentInterface.Presenter) {
        mPresenter = presenter
    }

    /**
     * Only stores the attachment, and it is not loaded until onCreateView runs again.
     */
    fun sendImage(sender: Attachment) {
        this.selectedImage = sender
    }

    override fun initialiseViews() {

    }

    override fun setListeners() {

    }

    companion object {

        const val tag = "image_fragment"

        fun getInstance(): ImageFragment {
            return ImageFragment()
        }
    }
}
