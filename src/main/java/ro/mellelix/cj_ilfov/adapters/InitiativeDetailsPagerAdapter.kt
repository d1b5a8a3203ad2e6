package ro.mellelix.cj_ilfov.adapters

import ro.mellelix.cj_ilfov.database.models.Attachment
import ro.mellelix.cj_ilfov.fragments.subsections.initiatives_proposals.InitiativesProposalsDetailsFragment

/**
 * Image pager of a proposal's details. A tap on a page opens that image full screen.
 */
class InitiativeDetailsPagerAdapter(fragment: InitiativesProposalsDetailsFragment, images: List<Attachment>) :
    DetailsImagePagerAdapter(fragment, images, { fragment.mPresenter?.showImageFragment(it) })
