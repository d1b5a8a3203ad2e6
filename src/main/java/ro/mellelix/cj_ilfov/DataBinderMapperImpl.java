/*
 * Maps the app's 40 fragment layouts to the binding classes that wrap their inflated views, and
 * turns view tags back into layout resource ids. A layout resource id is first turned into a small
 * local number through INTERNAL_LAYOUT_ID_LOOKUP. A switch on that number then checks the root
 * view's tag against the one expected string for that layout and builds the matching binding.
 * getLayoutId goes the other way, from a tag string to a resource id, through InnerLayoutIdLookup.
 * Layouts that are not known here yield null or 0, and collectDependencies names one further
 * mapper to which such lookups can be passed. All tables are static and are filled once during
 * class initialization, so they are only read afterwards.
 */
package ro.mellelix.cj_ilfov;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ro.mellelix.cj_ilfov.databinding.FragmentActivitiesPartnershipsBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentActivitiesPartnershipsDetailsBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentAddressBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentChangeLanguageBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentCitiesBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentCountyCouncilorsBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentDocumentsBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentDocumentsDetailsBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentDownloadsBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentEditUserProfileBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentFeedbackBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentFeedbackTypesBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentForgotPasswordBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentImageBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentInitiativesProposalsBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentInitiativesProposalsDetailsBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentInitiativesProposalsMapBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentInitiativesProposalsTypeBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentLoadingBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentMainBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentManagementDetailsBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentManagementTeamBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentMapBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentNewsSubsectionsBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentRateBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentRegisterBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentReportBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentReportDetailsBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentReportMapBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentReportTypeBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentRequestDetailsBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentRequestInformationBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentSendInitiativesProposalsBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentSendReportBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentSubsectionsBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentSubsectionsCategoryBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentSubsectionsDetailsBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentSurveysBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentSurveysDetailsBindingImpl;
import ro.mellelix.cj_ilfov.databinding.FragmentWebBindingImpl;

/**
 * Stateless DataBinderMapper whose lookups all read from static tables. For each layout, four
 * places must agree: its LAYOUT_ constant, its put in the static block, its switch case with the
 * tag string, and its InnerLayoutIdLookup entry. Adding or renaming a layout means editing all
 * four, or that layout will return null, return 0, or throw when it is bound.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run densely from 1 to 40 and none is 0. SparseIntArray.get returns 0 for a
   * missing key, so 0 has to stay free to mean "layout not handled by this mapper". Each number is
   * used both as a value in INTERNAL_LAYOUT_ID_LOOKUP and as a case label in getDataBinder.
   */
  private static final int LAYOUT_FRAGMENTACTIVITIESPARTNERSHIPS = 1;

  private static final int LAYOUT_FRAGMENTACTIVITIESPARTNERSHIPSDETAILS = 2;

  private static final int LAYOUT_FRAGMENTADDRESS = 3;

  private static final int LAYOUT_FRAGMENTCHANGELANGUAGE = 4;

  private static final int LAYOUT_FRAGMENTCITIES = 5;

  private static final int LAYOUT_FRAGMENTCOUNTYCOUNCILORS = 6;

  private static final int LAYOUT_FRAGMENTDOCUMENTS = 7;

  private static final int LAYOUT_FRAGMENTDOCUMENTSDETAILS = 8;

  private static final int LAYOUT_FRAGMENTDOWNLOADS = 9;

  private static final int LAYOUT_FRAGMENTEDITUSERPROFILE = 10;

  private static final int LAYOUT_FRAGMENTFEEDBACK = 11;

  private static final int LAYOUT_FRAGMENTFEEDBACKTYPES = 12;

  private static final int LAYOUT_FRAGMENTFORGOTPASSWORD = 13;

  private static final int LAYOUT_FRAGMENTIMAGE = 14;

  private static final int LAYOUT_FRAGMENTINITIATIVESPROPOSALS = 15;

  private static final int LAYOUT_FRAGMENTINITIATIVESPROPOSALSDETAILS = 16;

  private static final int LAYOUT_FRAGMENTINITIATIVESPROPOSALSMAP = 17;

  private static final int LAYOUT_FRAGMENTINITIATIVESPROPOSALSTYPE = 18;

  private static final int LAYOUT_FRAGMENTLOADING = 19;

  /**
   * The order of the numbers follows the alphabetical order of the layout names. Only the mapping
   * has to be right, so renumbering is harmless as long as every constant stays unique and above
   * zero.
   */
  private static final int LAYOUT_FRAGMENTMAIN = 20;

  private static final int LAYOUT_FRAGMENTMANAGEMENTDETAILS = 21;

  private static final int LAYOUT_FRAGMENTMANAGEMENTTEAM = 22;

  private static final int LAYOUT_FRAGMENTMAP = 23;

  private static final int LAYOUT_FRAGMENTNEWSSUBSECTIONS = 24;

  private static final int LAYOUT_FRAGMENTRATE = 25;

  private static final int LAYOUT_FRAGMENTREGISTER = 26;

  private static final int LAYOUT_FRAGMENTREPORT = 27;

  private static final int LAYOUT_FRAGMENTREPORTDETAILS = 28;

  private static final int LAYOUT_FRAGMENTREPORTMAP = 29;

  private static final int LAYOUT_FRAGMENTREPORTTYPE = 30;

  private static final int LAYOUT_FRAGMENTREQUESTDETAILS = 31;

  private static final int LAYOUT_FRAGMENTREQUESTINFORMATION = 32;

  private static final int LAYOUT_FRAGMENTSENDINITIATIVESPROPOSALS = 33;

  private static final int LAYOUT_FRAGMENTSENDREPORT = 34;

  private static final int LAYOUT_FRAGMENTSUBSECTIONS = 35;

  private static final int LAYOUT_FRAGMENTSUBSECTIONSCATEGORY = 36;

  private static final int LAYOUT_FRAGMENTSUBSECTIONSDETAILS = 37;

  private static final int LAYOUT_FRAGMENTSURVEYS = 38;

  private static final int LAYOUT_FRAGMENTSURVEYSDETAILS = 39;

  /**
   * Highest local number; it equals the count of layouts and the initial capacity of both lookup
   * tables.
   */
  private static final int LAYOUT_FRAGMENTWEB = 40;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. Sizing it at 40 lets
   * all 40 puts fit without the backing arrays growing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(40);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // Each R.layout id is put once, so no later put overwrites an earlier one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activities_partnerships, LAYOUT_FRAGMENTACTIVITIESPARTNERSHIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activities_partnerships_details, LAYOUT_FRAGMENTACTIVITIESPARTNERSHIPSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_address, LAYOUT_FRAGMENTADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_language, LAYOUT_FRAGMENTCHANGELANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cities, LAYOUT_FRAGMENTCITIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_county_councilors, LAYOUT_FRAGMENTCOUNTYCOUNCILORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_documents, LAYOUT_FRAGMENTDOCUMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_documents_details, LAYOUT_FRAGMENTDOCUMENTSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downloads, LAYOUT_FRAGMENTDOWNLOADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_user_profile, LAYOUT_FRAGMENTEDITUSERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback_types, LAYOUT_FRAGMENTFEEDBACKTYPES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forgot_password, LAYOUT_FRAGMENTFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image, LAYOUT_FRAGMENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_initiatives_proposals, LAYOUT_FRAGMENTINITIATIVESPROPOSALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_initiatives_proposals_details, LAYOUT_FRAGMENTINITIATIVESPROPOSALSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_initiatives_proposals_map, LAYOUT_FRAGMENTINITIATIVESPROPOSALSMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_initiatives_proposals_type, LAYOUT_FRAGMENTINITIATIVESPROPOSALSTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_loading, LAYOUT_FRAGMENTLOADING);
    // For example, the id of fragment_main is stored under 20. A getDataBinder call with that id
    // then takes the LAYOUT_FRAGMENTMAIN case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_management_details, LAYOUT_FRAGMENTMANAGEMENTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_management_team, LAYOUT_FRAGMENTMANAGEMENTTEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map, LAYOUT_FRAGMENTMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news_subsections, LAYOUT_FRAGMENTNEWSSUBSECTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rate, LAYOUT_FRAGMENTRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register, LAYOUT_FRAGMENTREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report, LAYOUT_FRAGMENTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_details, LAYOUT_FRAGMENTREPORTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_map, LAYOUT_FRAGMENTREPORTMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_type, LAYOUT_FRAGMENTREPORTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_request_details, LAYOUT_FRAGMENTREQUESTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_request_information, LAYOUT_FRAGMENTREQUESTINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_send_initiatives_proposals, LAYOUT_FRAGMENTSENDINITIATIVESPROPOSALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_send_report, LAYOUT_FRAGMENTSENDREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subsections, LAYOUT_FRAGMENTSUBSECTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subsections_category, LAYOUT_FRAGMENTSUBSECTIONSCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subsections_details, LAYOUT_FRAGMENTSUBSECTIONSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_surveys, LAYOUT_FRAGMENTSURVEYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_surveys_details, LAYOUT_FRAGMENTSURVEYSDETAILS);
    // Last entry; after it the table holds 40 pairs, one for each LAYOUT_ constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web, LAYOUT_FRAGMENTWEB);
  }

  /**
   * Builds the binding for a layout that has one root view. The order is: resolve the local
   * number, require a tag, then compare that tag with the one string expected for the layout.
   * Worked case: layoutId = R.layout.fragment_map gives 23, the tag must equal
   * "layout/fragment_map_0", and a FragmentMapBindingImpl is returned around the view. An unknown
   * layoutId gives null, a missing tag gives RuntimeException, and a wrong tag gives
   * IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mComponent, View view, int layoutId) {
    // For a resource id that is not in the table, this gives 0 rather than throwing. That keeps
    // unknown layouts on the null path at the end instead of in the switch.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only layouts handled here are checked further. A 0 result skips the tag check entirely, so
    // unrelated views with no tag do not throw.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, and it is compared as an
      // Object through String.equals. A tag of any other type therefore fails every case.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag cannot be matched to a binding class, so the
        // call fails at once instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Every local number from 1 to 40 has a case, and each case either returns or throws. So for
      // a known layout no path reaches the return null below.
      switch(localizedLayoutId) {
        // The expected tag is the layout name placed between "layout/" and "_0". The comparison is
        // exact and case-sensitive, so a different suffix such as "_1" does not match.
        case  LAYOUT_FRAGMENTACTIVITIESPARTNERSHIPS: {
          if ("layout/fragment_activities_partnerships_0".equals(tag)) {
            return new FragmentActivitiesPartnershipsBindingImpl(mComponent, view);
          }
          // A known layout with a tag that does not match is reported with the tag actually
          // received, which shows which layout's view was passed in.
          throw new IllegalArgumentException("The tag for fragment_activities_partnerships is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTIVITIESPARTNERSHIPSDETAILS: {
          if ("layout/fragment_activities_partnerships_details_0".equals(tag)) {
            return new FragmentActivitiesPartnershipsDetailsBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_activities_partnerships_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDRESS: {
          if ("layout/fragment_address_0".equals(tag)) {
            return new FragmentAddressBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_address is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGELANGUAGE: {
          if ("layout/fragment_change_language_0".equals(tag)) {
            return new FragmentChangeLanguageBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_language is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCITIES: {
          if ("layout/fragment_cities_0".equals(tag)) {
            return new FragmentCitiesBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cities is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUNTYCOUNCILORS: {
          if ("layout/fragment_county_councilors_0".equals(tag)) {
            return new FragmentCountyCouncilorsBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_county_councilors is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCUMENTS: {
          if ("layout/fragment_documents_0".equals(tag)) {
            return new FragmentDocumentsBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_documents is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCUMENTSDETAILS: {
          if ("layout/fragment_documents_details_0".equals(tag)) {
            return new FragmentDocumentsDetailsBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_documents_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOADS: {
          if ("layout/fragment_downloads_0".equals(tag)) {
            return new FragmentDownloadsBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_downloads is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITUSERPROFILE: {
          if ("layout/fragment_edit_user_profile_0".equals(tag)) {
            return new FragmentEditUserProfileBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_user_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDBACK: {
          if ("layout/fragment_feedback_0".equals(tag)) {
            return new FragmentFeedbackBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDBACKTYPES: {
          if ("layout/fragment_feedback_types_0".equals(tag)) {
            return new FragmentFeedbackTypesBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback_types is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORGOTPASSWORD: {
          if ("layout/fragment_forgot_password_0".equals(tag)) {
            return new FragmentForgotPasswordBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGE: {
          if ("layout/fragment_image_0".equals(tag)) {
            return new FragmentImageBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINITIATIVESPROPOSALS: {
          if ("layout/fragment_initiatives_proposals_0".equals(tag)) {
            return new FragmentInitiativesProposalsBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_initiatives_proposals is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINITIATIVESPROPOSALSDETAILS: {
          if ("layout/fragment_initiatives_proposals_details_0".equals(tag)) {
            return new FragmentInitiativesProposalsDetailsBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_initiatives_proposals_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINITIATIVESPROPOSALSMAP: {
          if ("layout/fragment_initiatives_proposals_map_0".equals(tag)) {
            return new FragmentInitiativesProposalsMapBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_initiatives_proposals_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINITIATIVESPROPOSALSTYPE: {
          if ("layout/fragment_initiatives_proposals_type_0".equals(tag)) {
            return new FragmentInitiativesProposalsTypeBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_initiatives_proposals_type is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOADING: {
          if ("layout/fragment_loading_0".equals(tag)) {
            return new FragmentLoadingBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_loading is invalid. Received: " + tag);
        }
        // fragment_main follows the same rule as the other cases: the tag "layout/fragment_main_0"
        // leads to FragmentMainBindingImpl, and any other tag throws.
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANAGEMENTDETAILS: {
          if ("layout/fragment_management_details_0".equals(tag)) {
            return new FragmentManagementDetailsBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_management_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANAGEMENTTEAM: {
          if ("layout/fragment_management_team_0".equals(tag)) {
            return new FragmentManagementTeamBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_management_team is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAP: {
          if ("layout/fragment_map_0".equals(tag)) {
            return new FragmentMapBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWSSUBSECTIONS: {
          if ("layout/fragment_news_subsections_0".equals(tag)) {
            return new FragmentNewsSubsectionsBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news_subsections is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRATE: {
          if ("layout/fragment_rate_0".equals(tag)) {
            return new FragmentRateBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTER: {
          if ("layout/fragment_register_0".equals(tag)) {
            return new FragmentRegisterBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORT: {
          if ("layout/fragment_report_0".equals(tag)) {
            return new FragmentReportBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTDETAILS: {
          if ("layout/fragment_report_details_0".equals(tag)) {
            return new FragmentReportDetailsBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTMAP: {
          if ("layout/fragment_report_map_0".equals(tag)) {
            return new FragmentReportMapBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTTYPE: {
          if ("layout/fragment_report_type_0".equals(tag)) {
            return new FragmentReportTypeBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_type is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREQUESTDETAILS: {
          if ("layout/fragment_request_details_0".equals(tag)) {
            return new FragmentRequestDetailsBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_request_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREQUESTINFORMATION: {
          if ("layout/fragment_request_information_0".equals(tag)) {
            return new FragmentRequestInformationBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_request_information is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSENDINITIATIVESPROPOSALS: {
          if ("layout/fragment_send_initiatives_proposals_0".equals(tag)) {
            return new FragmentSendInitiativesProposalsBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_send_initiatives_proposals is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSENDREPORT: {
          if ("layout/fragment_send_report_0".equals(tag)) {
            return new FragmentSendReportBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_send_report is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBSECTIONS: {
          if ("layout/fragment_subsections_0".equals(tag)) {
            return new FragmentSubsectionsBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subsections is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBSECTIONSCATEGORY: {
          if ("layout/fragment_subsections_category_0".equals(tag)) {
            return new FragmentSubsectionsCategoryBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subsections_category is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBSECTIONSDETAILS: {
          if ("layout/fragment_subsections_details_0".equals(tag)) {
            return new FragmentSubsectionsDetailsBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subsections_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSURVEYS: {
          if ("layout/fragment_surveys_0".equals(tag)) {
            return new FragmentSurveysBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_surveys is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSURVEYSDETAILS: {
          if ("layout/fragment_surveys_details_0".equals(tag)) {
            return new FragmentSurveysDetailsBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_surveys_details is invalid. Received: " + tag);
        }
        // Last case, local number 40. Any layout added later needs its own case in this switch as
        // well.
        case  LAYOUT_FRAGMENTWEB: {
          if ("layout/fragment_web_0".equals(tag)) {
            return new FragmentWebBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP. The null tells the caller
    // that this mapper has no binding for the layout.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views. A null or empty array gives null, and a
   * known layout whose first view has no tag throws. The check block holds no switch, so every
   * path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mComponent, View[] views, int layoutId) {
    // This guard must come before views[0] is read, which would otherwise fail on an empty or null
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The tags of any later views in the array are never
      // read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unknown layouts, for known layouts with a tag, and after the guard is passed;
    // the result is null in each case.
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout resource id. It returns 0 for a null tag or
   * for a tag with no entry, so callers can use 0 to mean "not found". For example,
   * "layout/fragment_web_0" gives R.layout.fragment_web, and "layout/fragment_web_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered before the map is touched, which also avoids initializing
    // InnerLayoutIdLookup for it.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys starts that class's static initializer, so the
    // 40 entries are built the first time this method is called.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The entry is read into an Integer and checked before unboxing. Returning tmpVal directly
    // when the key is missing would unbox null and throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id back into its name through InnerBrLookup. Only id 0 has an entry,
   * giving "_all"; SparseArray.get returns null for any other id, and this method passes that null
   * on unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns one other mapper, a new
   * androidx.databinding.library.baseAdapters.DataBinderMapperImpl. Layouts and ids that get null
   * or 0 from this class can be looked up there. A new instance is built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the id-to-name table used only by convertBrIdToString. Its table is built the first
   * time the class is used, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the one entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is paired with "_all", the only name this mapper can return.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-resource-id table used only by getLayoutId. Its keys must be the same
   * strings that getDataBinder compares against. A tag that appears in a switch case but not here
   * makes getLayoutId return 0 for a layout that getDataBinder can still bind.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 40 is rounded up to a 64-slot table, and with the default 0.75 load factor the
     * resize threshold is 48. So the 40 entries below fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(40);

    static {
      // Each key has the form "layout/" + layout name + "_0", and each value is the R.layout id
      // that INTERNAL_LAYOUT_ID_LOOKUP maps to a local number. Chaining the two tables, a tag
      // string gives a resource id and then a local number.
      sKeys.put("layout/fragment_activities_partnerships_0", R.layout.fragment_activities_partnerships);
      sKeys.put("layout/fragment_activities_partnerships_details_0", R.layout.fragment_activities_partnerships_details);
      sKeys.put("layout/fragment_address_0", R.layout.fragment_address);
      sKeys.put("layout/fragment_change_language_0", R.layout.fragment_change_language);
      sKeys.put("layout/fragment_cities_0", R.layout.fragment_cities);
      sKeys.put("layout/fragment_county_councilors_0", R.layout.fragment_county_councilors);
      sKeys.put("layout/fragment_documents_0", R.layout.fragment_documents);
      sKeys.put("layout/fragment_documents_details_0", R.layout.fragment_documents_details);
      sKeys.put("layout/fragment_downloads_0", R.layout.fragment_downloads);
      sKeys.put("layout/fragment_edit_user_profile_0", R.layout.fragment_edit_user_profile);
      sKeys.put("layout/fragment_feedback_0", R.layout.fragment_feedback);
      sKeys.put("layout/fragment_feedback_types_0", R.layout.fragment_feedback_types);
      sKeys.put("layout/fragment_forgot_password_0", R.layout.fragment_forgot_password);
      sKeys.put("layout/fragment_image_0", R.layout.fragment_image);
      sKeys.put("layout/fragment_initiatives_proposals_0", R.layout.fragment_initiatives_proposals);
      sKeys.put("layout/fragment_initiatives_proposals_details_0", R.layout.fragment_initiatives_proposals_details);
      sKeys.put("layout/fragment_initiatives_proposals_map_0", R.layout.fragment_initiatives_proposals_map);
      sKeys.put("layout/fragment_initiatives_proposals_type_0", R.layout.fragment_initiatives_proposals_type);
      sKeys.put("layout/fragment_loading_0", R.layout.fragment_loading);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_management_details_0", R.layout.fragment_management_details);
      sKeys.put("layout/fragment_management_team_0", R.layout.fragment_management_team);
      sKeys.put("layout/fragment_map_0", R.layout.fragment_map);
      sKeys.put("layout/fragment_news_subsections_0", R.layout.fragment_news_subsections);
      sKeys.put("layout/fragment_rate_0", R.layout.fragment_rate);
      sKeys.put("layout/fragment_register_0", R.layout.fragment_register);
      sKeys.put("layout/fragment_report_0", R.layout.fragment_report);
      sKeys.put("layout/fragment_report_details_0", R.layout.fragment_report_details);
      sKeys.put("layout/fragment_report_map_0", R.layout.fragment_report_map);
      sKeys.put("layout/fragment_report_type_0", R.layout.fragment_report_type);
      sKeys.put("layout/fragment_request_details_0", R.layout.fragment_request_details);
      sKeys.put("layout/fragment_request_information_0", R.layout.fragment_request_information);
      sKeys.put("layout/fragment_send_initiatives_proposals_0", R.layout.fragment_send_initiatives_proposals);
      sKeys.put("layout/fragment_send_report_0", R.layout.fragment_send_report);
      sKeys.put("layout/fragment_subsections_0", R.layout.fragment_subsections);
      sKeys.put("layout/fragment_subsections_category_0", R.layout.fragment_subsections_category);
      sKeys.put("layout/fragment_subsections_details_0", R.layout.fragment_subsections_details);
      sKeys.put("layout/fragment_surveys_0", R.layout.fragment_surveys);
      sKeys.put("layout/fragment_surveys_details_0", R.layout.fragment_surveys_details);
      // Last of the 40 entries; each key appears only once, so no put replaces an earlier value.
      sKeys.put("layout/fragment_web_0", R.layout.fragment_web);
    }
  }
}
