package ro.mellelix.cj_ilfov.adapters

import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.fragments.subsections.report_problem.ReportDetailsFragment

/**
 * Image pager of a problem's details. A tap on a page opens that image full screen.
 */
class ReportDetailsPagerAdapter(fragment: ReportDetailsFragment, images: List<Attachment>) :
    DetailsImagePagerAdapter(fragment, images, { fragment.mPresenter?.showImageFragment(it) })
