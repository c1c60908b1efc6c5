/*
 * Opens the app's screens on behalf of one Activity through public methods, each opening one
 * destination screen. Each method builds an explicit Intent for a target activity class, copies
 * its arguments into string-keyed extras, and hands it to launch or launchForResult. Those two
 * start it from the held activity and by default apply a slide-in-from-right, slide-out-to-left
 * transition. Three destinations are started for a result, so their answers arrive at the held
 * activity's onActivityResult under fixed request codes. The extra keys are the only contract with
 * each target screen, so a key renamed here must also be renamed where the target reads it.
 */
package com.zentera.vehiclenetwork.util;

import android.app.Activity;
import android.content.Intent;

import com.zentera.vehiclenetwork.R;
import com.zentera.vehiclenetwork.model.carlocation.messagealert.MessageAlertDetailModel;
import com.zentera.vehiclenetwork.view.carlocation.electronicfence.NElectronicFenceActivity;
import com.zentera.vehiclenetwork.view.carlocation.findcar.MapFindCarActivity;
import com.zentera.vehiclenetwork.view.carlocation.historytrack.HistoryTrackPlaySubSectionActivity;
import com.zentera.vehiclenetwork.view.carlocation.historytrack.HistoryTrackPlaybackActivity;
import com.zentera.vehiclenetwork.view.carlocation.messagealert.MessageAlertListActivity;
import com.zentera.vehiclenetwork.view.carlocation.messagealert.MessageAlertMapActivity;
import com.zentera.vehiclenetwork.view.carmanagement.BoundNewDevActivity;
import com.zentera.vehiclenetwork.view.carmanagement.CarListingActivity;
import com.zentera.vehiclenetwork.view.loginuser.ForgetPswdActivity;
import com.zentera.vehiclenetwork.view.loginuser.LoginActivity;
import com.zentera.vehiclenetwork.view.loginuser.RegisterMobileActivity;
import com.zentera.vehiclenetwork.view.mainpage.addeditcar.AddEditCarActivity;
import com.zentera.vehiclenetwork.view.mainpage.etcp.EtcpActivity;
import com.zentera.vehiclenetwork.view.mainpage.etcp.ParkingActivity;
import com.zentera.vehiclenetwork.view.mainpage.mainpageactivity.GradeDetailActivity;
import com.zentera.vehiclenetwork.view.mainpage.mainpageactivity.MainPageActivity;
import com.zentera.vehiclenetwork.view.mainpage.usedcar.UserdCarActivity;
import com.zentera.vehiclenetwork.view.personalinformation.EditNickNameActivity;
import com.zentera.vehiclenetwork.view.personalinformation.EditPerInfoActivity;
import com.zentera.vehiclenetwork.view.personalinformation.PersonalInformationActivity;
import com.zentera.vehiclenetwork.view.personalinformation.UserHelpActivity;
import com.zentera.vehiclenetwork.view.personalinformation.myindent.MyIndentActivity;
import com.zentera.vehiclenetwork.view.personalinformation.mywallet.IntegrationRuleActivity;
import com.zentera.vehiclenetwork.view.personalinformation.mywallet.MyWalletActivity;
import com.zentera.vehiclenetwork.view.personalinformation.mywallet.PointCardActivity;
import com.zentera.vehiclenetwork.view.queryviolation.carinformtaion.CarInformationActivity;
import com.zentera.vehiclenetwork.view.queryviolation.carinformtaion.QueryCityActivity;
import com.zentera.vehiclenetwork.view.queryviolation.carinformtaion.QueryProvinceActivity;
import com.zentera.vehiclenetwork.view.queryviolation.carresult.CarResultActivity;
import com.zentera.vehiclenetwork.view.queryviolation.queryviolation.QueryViolationActivity;
import com.zentera.vehiclenetwork.view.welcomguide.GuideActivity;

public class ActivityNavigator {
    /**
     * Every Intent is built against and started from this activity, and results of the
     * launchForResult calls come back to this activity's onActivityResult, not to whoever called
     * the navigator method.
     */
    Activity activity;

    /**
     * The activity is stored without a null check, so a null here only shows up as a
     * NullPointerException on the first navigation call.
     */
    public ActivityNavigator(Activity activity) {
        this.activity = activity;
    }

    /**
     * overridePendingTransition must come right after startActivity, because it applies to the
     * transition that the start has just queued; calling it before the start would not affect this
     * launch.
     */
    private void launch(Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
    }

    /**
     * Works like launch but registers requestCode, so the target's setResult reaches the held
     * activity's onActivityResult with that code. The codes used below are 200, 1 and 300, and a
     * new code must not clash with codes that activity already handles.
     */
    private void launchForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);
    }

    /**
     * Screens opened without extras, like this one, get an intent whose getExtras() returns null,
     * so the target must not assume a bundle exists.
     */
    public void openRegisterMobile(){
        Intent localIntent = new Intent();
        localIntent.setClass(activity,RegisterMobileActivity.class);
        launch(localIntent);
    }

    /**
     * alert must be Serializable or Parcelable for putExtra to accept it. isbluearrow is the fixed
     * string "n" here and in openHistoryTrackPlayback, while openElectronicFence and
     * openMapFindCar pass "y".
     */
    public void openMessageAlertMap(MessageAlertDetailModel alert) {
        Intent localIntent = new Intent();
        localIntent.putExtra("modeldata", alert);
        localIntent.putExtra("isbluearrow","n");
        localIntent.setClass(activity,MessageAlertMapActivity.class);
        launch(localIntent);
    }

    /**
     * Opens the same screen as openCarInformationWithCity but sets only intentType, so
     * getStringExtra there returns null for carNumber and city, the same as for an absent key.
     */
    public void openCarInformation(String intentType){
        Intent localIntent = new Intent();
        localIntent.putExtra("intentType", intentType);
        localIntent.setClass(activity,CarInformationActivity.class);
        launch(localIntent);
    }

    /**
     * Uses the snake_case keys device_id and car_number, while openCarInformationWithCity and
     * openParking send the plate under carNumber; each target must read the exact key its opener
     * writes.
     */
    public void openHistoryTrackSubSection(String device_id, String car_number){
        Intent localIntent = new Intent();
        localIntent.putExtra("device_id",device_id);
        localIntent.putExtra("car_number",car_number);
        localIntent.setClass(activity, HistoryTrackPlaySubSectionActivity.class);
        launch(localIntent);
    }

    public void  openCarInformationWithCity(String intentType,String car_number1, String city){
        Intent localIntent = new Intent();
        localIntent.putExtra("intentType",intentType);
        localIntent.putExtra("carNumber",car_number1);
        localIntent.putExtra("city",city);
        localIntent.setClass(activity,CarInformationActivity.class);
        launch(localIntent);
    }

    /**
     * All four time values are forwarded as the caller's strings with no format check, so the
     * playback screen has to parse whatever it is given.
     */
    public void  openHistoryTrackPlayback(String device_id, String start_time, String end_time, String query_time ){
        Intent localIntent = new Intent();
        localIntent.putExtra("isbluearrow","n");
        localIntent.putExtra("device_id",device_id);
        localIntent.putExtra("query_time",query_time);
        localIntent.putExtra("start_time",start_time);
        localIntent.putExtra("end_time",end_time);
        localIntent.setClass(activity,HistoryTrackPlaybackActivity.class);
        launch(localIntent);
    }

    /**
     * Both car result variants share intentType, car_number1, car_engine_no_query, car_vin_query
     * and city_code. openCarResultWithCar also adds city and car_number, so through this method
     * the result screen reads null for those two.
     */
    public void  openCarResult (String car_number1,String car_engine_no_query,String car_vin_query,String city_code,String intentType){
        Intent localIntent = new Intent();
        localIntent.putExtra("intentType", intentType);
        localIntent.putExtra("car_number1",car_number1);
        localIntent.putExtra("car_engine_no_query",car_engine_no_query);
        localIntent.putExtra("car_vin_query",car_vin_query);
        localIntent.putExtra("city_code",city_code);
        localIntent.setClass(activity,CarResultActivity.class);
        launch(localIntent);
    }

    public void openCarResultWithCar(String car_number1,String city,String car_number,String car_engine_no_query,String car_vin_query,String city_code,String intentType){
        Intent localIntent = new Intent();
        localIntent.putExtra("car_number1", car_number1);
        localIntent.putExtra("city",city);
        localIntent.putExtra("car_number",car_number);
        localIntent.putExtra("car_engine_no_query",car_engine_no_query);
        localIntent.putExtra("car_vin_query",car_vin_query);
        localIntent.putExtra("city_code",city_code);
        localIntent.putExtra("intentType",intentType);
        localIntent.setClass(activity,CarResultActivity.class);
        launch(localIntent);
    }

    /**
     * Nine strings are forwarded unchanged under keys equal to the parameter names. Swapping two
     * arguments compiles silently because they share one type, so callers must keep the parameter
     * order.
     */
    public void openGradeDetail(String car_time,String car_score,String car_mileage,String car_duration,String car_oil,String car_carbon,String car_accelerate,String car_deceleration,String device_id){
        Intent localIntent = new Intent();
        localIntent.putExtra("car_time",car_time);
        localIntent.putExtra("car_score",car_score);
        localIntent.putExtra("car_mileage",car_mileage);
        localIntent.putExtra("car_duration",car_duration);
        localIntent.putExtra("car_oil",car_oil);
        localIntent.putExtra("car_carbon",car_carbon);
        localIntent.putExtra("car_accelerate",car_accelerate);
        localIntent.putExtra("car_deceleration",car_deceleration);
        localIntent.putExtra("device_id",device_id);
        localIntent.setClass(activity, GradeDetailActivity.class);
        launch(localIntent);
    }


    public void openForgetPswd(){
        Intent localIntent = new Intent();
        localIntent.setClass(activity,ForgetPswdActivity.class);
        launch(localIntent);
    }

    /**
     * Sends the same pair of extras as openMapFindCar, isbluearrow "y" plus device_id, but to a
     * different screen.
     */
    public void openElectronicFence(String device_id){
        Intent localIntent = new Intent();
        localIntent.putExtra("isbluearrow", "y");
        localIntent.putExtra("device_id",device_id);
        localIntent.setClass(activity,NElectronicFenceActivity.class);
        launch(localIntent);
    }

    /**
     * type and car_id are passed through as given; nothing here checks that they fit together, so
     * any pair the caller supplies reaches the target screen.
     */
    public void openAddEditCar(String type, String car_id) {
        Intent localIntent = new Intent();
        localIntent.putExtra("type", type);
        localIntent.putExtra("car_id", car_id);
        localIntent.setClass(activity,AddEditCarActivity.class);
        launch(localIntent);
    }

    public void openCarListing() {
        Intent localIntent = new Intent();
        localIntent.setClass(activity,CarListingActivity.class);
        launch(localIntent);
    }

    public void openMapFindCar(String device_id) {
        Intent localIntent = new Intent();
        localIntent.putExtra("isbluearrow", "y");
        localIntent.putExtra("device_id",device_id);
        localIntent.setClass(activity,MapFindCarActivity.class);
        launch(localIntent);
    }
    /**
     * The phone number and plate go under the keys mobile and carNumber.
     */
    public  void  openParking(String mobile,String car_number){
        Intent localIntent = new Intent();
        localIntent.putExtra("mobile", mobile);
        localIntent.putExtra("carNumber",car_number);
        localIntent.setClass(activity,ParkingActivity.class);
        launch(localIntent);
    }
    public void openLogin() {
        Intent localIntent = new Intent();
        localIntent.setClass(activity,LoginActivity.class);
        launch(localIntent);
    }

    /**
     * car_id is the only extra, so the target depends on the caller supplying it.
     */
    public void openBoundNewDev(String car_id) {
        Intent localIntent = new Intent();
        localIntent.putExtra("car_id",car_id);
        localIntent.setClass(activity,BoundNewDevActivity.class);
        launch(localIntent);
    }

    public void openEditPerInfo(){
        Intent localIntent = new Intent();
        localIntent.setClass(activity,EditPerInfoActivity.class);
        launch(localIntent);
    }

    /**
     * The picked value returns through onActivityResult with requestCode 200, which the held
     * activity must check to tell it apart from 300 used by openQueryProvince.
     */
    public void openQueryCity(String province){
        Intent localIntent = new Intent();
        localIntent.putExtra("province",province);
        localIntent.setClass(activity,QueryCityActivity.class);
        launchForResult(localIntent,200);
    }

    public void openMyIndent(){
        Intent localIntent = new Intent();
        localIntent.setClass(activity,MyIndentActivity.class);
        launch(localIntent);
    }

    public void openUserHelp(){
        Intent localIntent = new Intent();
        localIntent.setClass(activity,UserHelpActivity.class);
        launch(localIntent);
    }

    public void openMyWallet(){
        Intent localIntent = new Intent();
        localIntent.setClass(activity,MyWalletActivity.class);
        launch(localIntent);
    }
    public void openPointCard(){
        Intent localIntent = new Intent();
        localIntent.setClass(activity,PointCardActivity.class);
        launch(localIntent);
    }

    public void openIntegrationRule(){
        Intent localIntent = new Intent();
        localIntent.setClass(activity,IntegrationRuleActivity.class);
        launch(localIntent);
    }


    /**
     * launch already sets the slide pair, and this second overridePendingTransition right after it
     * replaces that pair, so this variant shows personal_activity_open and mainpage_activity_exit
     * while openPersonalInformation keeps the slide.
     */
    public void openPersonalInformationWithAnim(){
        Intent localIntent = new Intent();
        localIntent.setClass(activity,PersonalInformationActivity.class);
        launch(localIntent);
        activity.overridePendingTransition(R.anim.personal_activity_open, R.anim.mainpage_activity_exit);
    }

    public void openPersonalInformation(){
        Intent localIntent = new Intent();
        localIntent.setClass(activity,PersonalInformationActivity.class);
        launch(localIntent);
    }

    public void openQueryViolation(){
        Intent localIntent = new Intent();
        localIntent.setClass(activity,QueryViolationActivity.class);
        launch(localIntent);
    }

    public void openMainPage() {
        Intent localIntent = new Intent();
        localIntent.setClass(activity,MainPageActivity.class);
        launch(localIntent);
    }

    public void openMessageAlertList(){
        Intent localIntent = new Intent();
        localIntent.setClass(activity,MessageAlertListActivity.class);
        launch(localIntent);
    }

    /**
     * Request code 1 identifies this screen's result in the held activity's onActivityResult.
     */
    public void openEditNickName(){
        Intent localIntent = new Intent();
        localIntent.setClass(activity,EditNickNameActivity.class);
        launchForResult(localIntent,1);
    }

    /**
     * Request code 300 distinguishes this result from openQueryCity's 200 when both are handled by
     * the same activity.
     */
    public void openQueryProvince(){
        Intent localIntent = new Intent();
        localIntent.setClass(activity,QueryProvinceActivity.class);
        launchForResult(localIntent,300);
    }

    public void openGuide(){
        Intent localIntent = new Intent();
        localIntent.setClass(activity,GuideActivity.class);
        launch(localIntent);
    }

    public void openEtcp(){
        Intent localIntent = new Intent();
        localIntent.setClass(activity,EtcpActivity.class);
        launch(localIntent);
    }

    public void openUserdCar(){
        Intent localIntent = new Intent();
        localIntent.setClass(activity, UserdCarActivity.class);
        launch(localIntent);
    }
}
