/*
 * Builds the withdrawal screen: it shows the user's ID, login, mining level, minimum withdrawal
 * and current balance, lets the user type or scan a wallet address, and submits a withdrawal after
 * several checks and a confirmation dialog. Three independent Retrofit calls feed the screen:
 * loadMessages toggles the redeem button and notice cards, loadRedeemHistory rebuilds the shared
 * HistoryLists and the list adapter, and requestWithdrawal submits the payout. The user request
 * body and the withdraw request body are both built from the AppVariable singleton's login ID,
 * login token and a device ID. onCreateView must run first, because every callback writes into the
 * views it looks up.
 */
package cloud.dravano.btccoin.withdraw;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

import cloud.dravano.btccoin.R;
import cloud.dravano.btccoin.Activities.LevelsActivity;
import cloud.dravano.btccoin.Activities.SplashScreenActivity;
import cloud.dravano.btccoin.Models.AppStatusResponse;
import cloud.dravano.btccoin.Models.AppVariable;
import cloud.dravano.btccoin.Models.RedeemHistoryResponse;
import cloud.dravano.btccoin.Models.RedeemRecord;
import cloud.dravano.btccoin.Models.RedeemResponse;
import cloud.dravano.btccoin.Retrofit.ApiHelper;
import cloud.dravano.btccoin.Retrofit.ApiPaths;
import cloud.dravano.btccoin.Retrofit.HistoryLists;
import cloud.dravano.btccoin.adapters.WithdrawalsAdapter;
import cloud.dravano.btccoin.utils.AppUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blikoon.qrcodescanner.QrCodeActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.shashank.sony.fancytoastlib.FancyToast;

import io.format.NumberEncoder;

import java.text.DecimalFormat;
import java.util.Locale;

import org.json.JSONObject;

public class WithdrawFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{
 /**
  * Set to the host activity in onCreateView; until then it is null, and the permission, dialog and
  * request code all read it.
  */
 Context context = null;

 SwipeRefreshLayout swipeRefresh;
 EditText walletAddress;
 TextView userId;
 TextView userEmail;
 TextView miningLevel;
 LinearLayout redeemButton;
 RecyclerView redeemList;
 TextView noWithdrawalHistory;
 private CardView withdrawalDisabledCard;
 private CardView withdrawalMessageCard;
 private TextView withdrawalDisabledInfo;
 private TextView withdrawalInfo;
 private TextView withdrawalMessage;
 /**
  * Static, so one value is shared by every instance of this fragment; it is only read here, and
  * while it is true onRedeemClicked shows an error instead of the confirmation dialog.
  */
 public static boolean accountSuspended = false;

 TextView currentTokens;

 @Override
 public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
 {
  // Each view lookup below must happen before onRefresh at the end of this method, since the
  // network callbacks it starts write into these fields.
  View view = inflater.inflate(R.layout.fragment_withdraw, container, false);
  context = getActivity();
  swipeRefresh = view.findViewById(R.id.swipe_refresh_layout);
  swipeRefresh.setOnRefreshListener(this);
  walletAddress = view.findViewById(R.id.wallet_address);
  userId = view.findViewById(R.id.userid);
  userEmail = view.findViewById(R.id.user_email);
  miningLevel = view.findViewById(R.id.tv_mining_level);
  noWithdrawalHistory = view.findViewById(R.id.no_withdrawal_history);
  withdrawalDisabledCard = view.findViewById(R.id.cv_withdrawal_disabled);
  withdrawalMessageCard = view.findViewById(R.id.cv_withdrawal_message);
  withdrawalDisabledInfo = view.findViewById(R.id.tv_withdrawal_disabled_info);
  withdrawalInfo = view.findViewById(R.id.tv_withdrawal_info);
  withdrawalMessage = view.findViewById(R.id.tv_withdrawal_message);

  try
  {
   // The user ID line is built from a format pattern, the support-ID label and a second string
   // from NumberEncoder, then the ID itself.
   userId.setText(String.format(NumberEncoder.encode(9055323629039621471L), getString(R.string.text_user_support_id),
           NumberEncoder.encode(9055323598974850399L), AppVariable.getInstance().userId));
   // A login ID containing the encoded substring hides the email row; any other login ID is shown
   // in it.
   if (AppVariable.getInstance().loginId.contains(NumberEncoder.encode(9055323577500013919L)))
   {
    userEmail.setVisibility(View.GONE);
   }
   else
   {
    userEmail.setVisibility(View.VISIBLE);
    userEmail.setText(String.format(NumberEncoder.encode(9055323478715766111L), NumberEncoder.encode(9055323457240929631L),
            AppVariable.getInstance().loginId));
   }
   miningLevel.setText(String.format(NumberEncoder.encode(9055323422881191263L), getString(R.string.text_mining_level),
           NumberEncoder.encode(9055323392816420191L), AppVariable.getInstance().getLevel()));
  }
  catch (Exception e)
  {
   // Any failure above, such as a null loginId, replaces all three rows with fixed fallback text
   // instead of leaving them blank.
   userId.setText(NumberEncoder.encode(9055323362751649119L));
   userEmail.setText(NumberEncoder.encode(9055323358456681823L));
   miningLevel.setText(NumberEncoder.encode(9055323354161714527L));
   e.printStackTrace();
  }

  // Tapping the mining level logs an analytics event and opens LevelsActivity.
  miningLevel.setOnClickListener((View v) ->
  {
   AppVariable.analytics.logEvent(NumberEncoder.encode(9055328572546979167L), null);
   Intent intent = new Intent(getActivity(), LevelsActivity.class);
   startActivity(intent);
  });
  walletAddress.setOnTouchListener((View v, MotionEvent event) ->
  {
   // Only the finger-up event is checked, so a press that is moved and then released still counts
   // at its release point.
   if (event.getAction() == MotionEvent.ACTION_UP)
   {
    // a tap near the left edge opens the QR scanner
    if (event.getRawX() <= walletAddress.getTotalPaddingLeft() + 35)
    {
     // If permission is already granted, the scanner opens directly; otherwise Dexter asks first.
     if (androidx.core.content.ContextCompat.checkSelfPermission(context, NumberEncoder.encode(9055331213951866207L)) != PackageManager.PERMISSION_GRANTED)
     {
      Dexter.withActivity((Activity)WithdrawFragment.this.context)
              .withPermission(NumberEncoder.encode(9055331102282716511L)).withListener(new PermissionListener()
      {
       @Override
       public void onPermissionGranted(PermissionGrantedResponse response)
       {
        Intent intent = new Intent(WithdrawFragment.this.context, QrCodeActivity.class);
        startActivityForResult(intent, 1);
       }

       @Override
       public void onPermissionDenied(PermissionDeniedResponse response)
       {
        // A denial sends the user to the app settings screen under request code 168, and
        // onActivityResult checks the permission again when they return.
        openAppSettings();
       }

       @Override
       public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token)
       {
        // Continuing the request lets the system dialog appear again instead of stopping at the
        // rationale step.
        token.continuePermissionRequest();
       }

      }).check();
     }
     else
     {
      Intent intent = new Intent(WithdrawFragment.this.context, QrCodeActivity.class);
      startActivityForResult(intent, 1);
     }
     // Returning true consumes the tap so the edit text does not also move its cursor; taps
     // elsewhere return false and behave normally.
     return true;
    }
   }
   return false;
  });

  // The default locale is forced to English so String.format and DecimalFormat below use English
  // digits and separators; this changes the default for the whole process, not just this fragment.
  Locale.setDefault(Locale.ENGLISH);
  TextView withdrawTv = view.findViewById(R.id.tv_withdraw);
  String withdrawalLimit = NumberEncoder.encode(9055323349866747231L);
  try
  {
   // The minimum is parsed as a float before formatting; if it is not a number, the catch shows
   // the raw stored text instead.
   withdrawalLimit = String.format(NumberEncoder.encode(9055323345571779935L), Float.parseFloat(AppVariable.getInstance().getMinWithdrawal()));
  }
  catch (Exception e)
  {
   FirebaseCrashlytics.getInstance().recordException(e);
   withdrawalLimit =  AppVariable.getInstance().getMinWithdrawal();
   e.printStackTrace();
  }
  withdrawTv.setText(String.format(NumberEncoder.encode(9055323324096943455L), getString(R.string.text_min_withdrawal_amount), withdrawalLimit));

  currentTokens = view.findViewById(R.id.tv_current_tokens);
  try
  {
   // A null or empty balance ends the session view: the splash screen is started and the host
   // activity is finished.
   if (AppVariable.getInstance().getBalance() != null && AppVariable.getInstance().getBalance().length() > 0)
   {
    // The stored balance is an integer count divided by 100,000,000; for example "250000000"
    // becomes 2.5 before DecimalFormat renders it.
    double balance = Double.parseDouble(AppVariable.getInstance().getBalance()) / 100000000;
    DecimalFormat formatter = new DecimalFormat(NumberEncoder.encode(9055323302622106975L));
    String withdrawable = formatter.format(balance);
    currentTokens.setText(String.format(NumberEncoder.encode(9055323268262368607L), getString(R.string.text_current_tokens), withdrawable));
   }
   else
   {
    Intent logoutIntent = new Intent(context, SplashScreenActivity.class);
    startActivity(logoutIntent);
    getActivity().finish();
   }
  }
  catch (Exception e)
  {
   FirebaseCrashlytics.getInstance().recordException(e);
   e.printStackTrace();
  }

  redeemButton = view.findViewById(R.id.btn_redeem);
  redeemButton.setOnClickListener(new View.OnClickListener()
  {
    @Override
    public void onClick (View v)
    {
      AppVariable.analytics.logEvent(NumberEncoder.encode(9055329216792073567L),null);
      // All validation happens in onRedeemClicked; this listener only logs the tap.
      onRedeemClicked();
    }
  });
  redeemList = view.findViewById(R.id.redeemListView);
  // Loads the notices and withdrawal history as soon as the view exists, the same work a
  // pull-to-refresh does.
  onRefresh();
  return view;
 }

 @Override
 public void onResume ()
 {
  super.onResume();
  // Notices are reloaded on every resume so a server-side withdrawal block takes effect when the
  // user returns to the screen.
  loadMessages();
 }

 @Override
 public void onRefresh ()
 {
  loadMessages();
  JsonObject loginRequest = buildUserRequest();
  loadRedeemHistory(getActivity(), loginRequest);
  // The spinner is stopped at once, not when the requests finish; both requests are asynchronous
  // and update the views later.
  swipeRefresh.setRefreshing(false);
 }

 /**
  * Runs the checks in a fixed order: parseable numbers, balance at least the minimum, non-empty
  * address, then account not suspended; only then does it ask for confirmation.
  */
 private void onRedeemClicked ()
 {
  String address = walletAddress.getText().toString();
  float minimum = 0.0f;
  float balance = 0.0f;
  try
  {
   // Uses the same scale as the display: a stored balance of "150000" gives 0.0015, which passes a
   // minimum of "0.001".
   balance = Float.parseFloat(AppVariable.getInstance().getBalance()) / 100000000;
   minimum = Float.parseFloat(AppVariable.getInstance().getMinWithdrawal());
  }
  catch (Exception e)
  {
   FirebaseCrashlytics.getInstance().recordException(e);
   e.printStackTrace();
   // Without both numbers the balance can't be shown to reach the minimum, so nothing is sent.
   ApiHelper.showToast(context, getString(R.string.error_not_enough_to_withdraw), FancyToast.INFO);
   return;
  }
  if (balance >= minimum)
  {
   if (address.length() > 0)
   {
    if(!accountSuspended)
    {
      AlertDialog.Builder dialogBuilder;
      dialogBuilder = new AlertDialog.Builder(WithdrawFragment.this.context);
      // The confirmation text puts the entered address between two encoded strings, followed by
      // the confirmation notice, so the user sees exactly which address will be paid.
      dialogBuilder.setTitle(R.string.dialog_title_withdraw_confirmation).setMessage(NumberEncoder.encode(9055322808700867935L) + address
              + NumberEncoder.encode(9055322770046162271L) +
              getString(R.string.text_withdrawal_confirmation)).setIcon(R.drawable.ic_withdrawal_wallet);
      dialogBuilder.setPositiveButton(NumberEncoder.encode(9055322757161260383L), new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick (DialogInterface dialog, int which)
        {
          // The request body is built only after the user confirms; buildWithdrawRequest does not
          // catch a failure to read the device ID, so that error reaches this click handler.
          JsonObject redeemRequest = buildWithdrawRequest(address);
          requestWithdrawal(context, redeemRequest);
        }
      });
      dialogBuilder.create().show();
    }
    else
    {
      ApiHelper.showToast(context, getString(R.string.error_account_suspended), FancyToast.ERROR);
    }


   }
   else
   {
    ApiHelper.showToast(context, getString(R.string.error_address_not_entered), FancyToast.INFO);
   }
  }
  else
  {
   ApiHelper.showToast(context, getString(R.string.error_not_enough_to_withdraw), FancyToast.INFO);
  }
 }

 public void requestWithdrawal (Context context, JsonObject redeemRequest)
 {
  // The progress dialog cannot be cancelled, so the user cannot start a second withdrawal while
  // this one is in flight; both callbacks dismiss it.
  SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
  pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorAlertDialogBar));
  pDialog.setTitleText(getString(R.string.dialog_title_request_withdrawal));
  pDialog.setCancelable(false);
  pDialog.show();
  new Retrofit.Builder()
          .baseUrl(ApiHelper.baseUrl(NumberEncoder.encode(9055322078556427615L)))
          .client(ApiHelper.createHttpClient())
          .addConverterFactory(GsonConverterFactory.create())
          .build()
          .create(ApiPaths.class)
          .callForRedeem(redeemRequest)
          .enqueue(new Callback<RedeemResponse>()
          {
           @Override
           public void onResponse (Response<RedeemResponse> response, Retrofit retrofit)
           {
            pDialog.dismissWithAnimation();
            try
            {
             // A missing response body throws here and is handled by the catch below as a server
             // error.
             if (!response.body().getError())
             {
              // The server's remaining value becomes the new local balance, so a later check in
              // onRedeemClicked uses the reduced amount.
              AppVariable.getInstance().setBalance(String.valueOf(response.body().getRemainingValue()));
              // The new record is appended to the shared history lists, but loadRedeemHistory
              // below clears and refills them from the server.
              HistoryLists.redeemAmounts.add(response.body().getRedeemHistory().getBtcAmount());
              HistoryLists.redeemStatuses.add(response.body().getRedeemHistory().getStatus());
              HistoryLists.redeemAddresses.add(response.body().getRedeemHistory().getBtcAddress());
              HistoryLists.redeemDates.add(response.body().getRedeemHistory().getCreatedAt());
              HistoryLists.redeemEmails.add(response.body().getRedeemHistory().getEmail());
              // Writes a fixed encoded key and value into SecurePreferences on every successful
              // withdrawal.
              de.adorsys.android.securestoragelibrary.SecurePreferences.setValue(NumberEncoder.encode(9055327537459860831L), NumberEncoder.encode(9055327498805155167L));
              JsonObject loginRequest = buildUserRequest();
              loadRedeemHistory(getActivity(), loginRequest);
              AlertDialog.Builder dialogBuilder;
              dialogBuilder = new AlertDialog.Builder(context);
              // The success dialog cannot be dismissed by back or an outside tap, so its button is
              // the only way out.
              dialogBuilder.setMessage(context.getString(R.string.toast_request_success)).setCancelable(false).setIcon(R.drawable.ic_withdrawal_wallet);
              dialogBuilder.setPositiveButton(NumberEncoder.encode(9055327490215220575L), new DialogInterface.OnClickListener()
              {
               @Override
               public void onClick (DialogInterface dialog, int which)
               {
                // The button restarts the app: it starts the package's launch activity when one
                // exists, then kills the current process, so all in-memory state, including the
                // history lists, is rebuilt from scratch.
                Intent launchIntent = getActivity().getPackageManager()
                        .getLaunchIntentForPackage(getActivity().getPackageName());
                if (launchIntent != null)
                {
                 startActivity(launchIntent);
                }
                android.os.Process.killProcess(android.os.Process.myPid());
               }
              });
              dialogBuilder.create().show();
             }
             else
             {
              // Error code 405 gets its own weekend message; every other server error code shows
              // the generic connection error.
              if (response.body().getErrorCode() == 405)
              {
               ApiHelper.showToast(context, context.getString(R.string.error_weekend_request), FancyToast.ERROR);
              }
              else
              {
               ApiHelper.showToast(context, context.getString(R.string.error_connection), FancyToast.ERROR);
              }
             }
            }
            catch (Exception e)
            {
             FirebaseCrashlytics.getInstance().recordException(e);
             ApiHelper.showToast(context, context.getString(R.string.error_server));
             e.printStackTrace();
            }
           }

           @Override
           public void onFailure (Throwable t)
           {
            pDialog.dismissWithAnimation();
            ApiHelper.showToast(context, context.getString(R.string.error_connection), FancyToast.ERROR);
            t.printStackTrace();
           }
          });
 }


 @Override
 public void onActivityResult (int requestCode, int resultCode, Intent data)
 {
  // Request code 1 is the QR scanner; the scanned text, read from an encoded extra key, replaces
  // whatever was typed in the address field.
  if (requestCode == 1)
  {
   if (resultCode == Activity.RESULT_OK)
   {
    String value = data.getStringExtra(NumberEncoder.encode(9055322714211587423L));
    walletAddress.setText(value);
   }
  }
  // Request code 168 is the return from app settings; the scanner opens only if the permission is
  // now granted, otherwise a long toast is shown.
  if (requestCode == 168)
  {
   if (hasPermissions(NumberEncoder.encode(9055322520938059103L)))
   {
    Intent intent = new Intent(this.context, QrCodeActivity.class);
    startActivityForResult(intent, 1);
   }
   else
   {
    Toast.makeText(this.context, NumberEncoder.encode(9055322409268909407L), Toast.LENGTH_LONG).show();
   }
  }
 }

 /**
  * Below Android M the check is skipped and this returns true; at M and above it returns false at
  * the first permission not granted, and true for an empty list.
  */
 public boolean hasPermissions (String... permissions)
 {
  for (String permission : permissions)
  {
   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
   {
    return false;
   }
  }
  return true;
 }

 private void openAppSettings ()
 {
  // Builds a settings intent whose URI ends with this app's package name, so the settings screen
  // opens for this app.
  Intent intent = new Intent(NumberEncoder.encode(9055323182363022687L), Uri.parse(NumberEncoder.encode(9055322984794527071L) + this.context.getPackageName()));
  intent.addCategory(NumberEncoder.encode(9055322946139821407L));
  // Started for a result under code 168 so onActivityResult can retry the scanner when the user
  // comes back.
  startActivityForResult(intent, 168);
 }

 public void loadRedeemHistory (Context context, JsonObject redeemRequest)
 {
  new Retrofit.Builder()
          .baseUrl(ApiHelper.baseUrl(NumberEncoder.encode(9055321911052703071L)))
          .client(ApiHelper.createHttpClient())
          .addConverterFactory(GsonConverterFactory.create())
          .build()
          .create(ApiPaths.class)
          .callForRedeemHistory(redeemRequest)
          .enqueue(new Callback<RedeemHistoryResponse>()
          {

           @Override
           public void onResponse (Response<RedeemHistoryResponse> response, Retrofit retrofit)
           {
            try
            {
             // On success, all seven HistoryLists are cleared first, so the list shows only what
             // this response holds rather than adding to older entries.
             if (!response.body().getError())
             {
              HistoryLists.redeemIds.clear();
              HistoryLists.redeemAmounts.clear();
              HistoryLists.redeemStatuses.clear();
              HistoryLists.redeemAddresses.clear();
              HistoryLists.redeemDates.clear();
              HistoryLists.redeemEmails.clear();
              HistoryLists.redeemNotes.clear();
              try
              {
               // Each record adds one entry to every list in the same order, so index i in each
               // list describes the same withdrawal.
               for (RedeemRecord redeemRecord : response.body().getRedeemHistory())
               {
                HistoryLists.redeemAmounts.add(redeemRecord.getBtcAmount());
                HistoryLists.redeemStatuses.add(redeemRecord.getStatus());
                HistoryLists.redeemAddresses.add(redeemRecord.getBtcAddress());
                HistoryLists.redeemDates.add(redeemRecord.getCreatedAt());
                HistoryLists.redeemEmails.add(redeemRecord.getEmail());
                HistoryLists.redeemNotes.add(redeemRecord.getAdditionalInfo());
                HistoryLists.redeemIds.add(redeemRecord.getId());

               }
              }
              catch (Exception e)
              {
               FirebaseCrashlytics.getInstance().recordException(e);
               e.printStackTrace();
              }

              // The adapter is rebuilt from the shared static lists on each successful load rather
              // than updated in place.
              WithdrawalsAdapter withdrawalsAdapter =
                      new WithdrawalsAdapter(context, HistoryLists.redeemAddresses,
                              HistoryLists.redeemAmounts, HistoryLists.redeemIds,
                              HistoryLists.redeemDates, HistoryLists.redeemStatuses,
                              HistoryLists.redeemNotes, HistoryLists.redeemIds);
              redeemList.setAdapter(withdrawalsAdapter);
              withdrawalsAdapter.notifyDataSetChanged();
              // An empty history shows the no-history label; any entries hide it.
              if (withdrawalsAdapter.getItemCount() == 0)
              {
               noWithdrawalHistory.setVisibility(View.VISIBLE);
              }
              else
              {
               noWithdrawalHistory.setVisibility(View.GONE);
              }
             }
             else
             {
              // A response with the error flag set is reported as an authentication failure, and
              // the lists and adapter are left unchanged.
              ApiHelper.showToast(context, context.getString(R.string.error_auth_failed), FancyToast.ERROR);
             }

            }
            catch (Exception e)
            {
             FirebaseCrashlytics.getInstance().recordException(e);
             ApiHelper.showToast(context, context.getString(R.string.error_server), FancyToast.ERROR);
             e.printStackTrace();
            }
           }

           @Override
           public void onFailure (Throwable t)
           {
            ApiHelper.showToast(context, context.getString(R.string.error_connection), FancyToast.ERROR);
            t.printStackTrace();
           }
          });
 }

 /**
  * Builds the body sent with the history request: login ID, login token and a cleaned device ID.
  */
 private JsonObject buildUserRequest ()
 {
  JSONObject data = new JSONObject();
  // Starts with an encoded default so the request still has a device ID field if AppUtils throws.
  String uniqueDeviceId = NumberEncoder.encode(9055321743548978527L);
  try
  {
   // The device ID is trimmed, then every match of an encoded pattern is replaced with an encoded
   // string.
   uniqueDeviceId = AppUtils.getDeviceId(getActivity()).trim().replaceAll(NumberEncoder.encode(9055321739254011231L), NumberEncoder.encode(9055321704894272863L));
  }
  catch (Exception e)
  {
   FirebaseCrashlytics.getInstance().recordException(e);
   e.printStackTrace();
  }

  try
  {
   data.put(NumberEncoder.encode(9055321696304338271L), AppVariable.getInstance().getLoginId());
   data.put(NumberEncoder.encode(9055321670534534495L), AppVariable.getInstance().getLoginToken());
   data.put(NumberEncoder.encode(9055321614699959647L), uniqueDeviceId);
  }
  catch (Exception e)
  {
   FirebaseCrashlytics.getInstance().recordException(e);
   e.printStackTrace();
  }

  // The org.json object is serialized and parsed again into a Gson JsonObject, the type the
  // Retrofit API methods take.
  return (JsonObject) new JsonParser().parse(data.toString());
 }

 private JsonObject buildWithdrawRequest (String address)
 {
  JSONObject data = new JSONObject();
  // Cleans the device ID the same way as buildUserRequest, but outside any try, so a failure here
  // leaves this method and no request is built.
  String uniqueDeviceId = AppUtils.getDeviceId((Activity) context).trim().replaceAll(NumberEncoder.encode(9055322301894727007L), NumberEncoder.encode(9055322267534988639L));
  try
  {
   data.put(NumberEncoder.encode(9055322258945054047L), AppVariable.getInstance().getLoginId());
   data.put(NumberEncoder.encode(9055322233175250271L), AppVariable.getInstance().getLoginToken());
   data.put(NumberEncoder.encode(9055322177340675423L), uniqueDeviceId);
   // Same fields as the user request plus the wallet address, which is sent exactly as typed.
   data.put(NumberEncoder.encode(9055322130096035167L), address);
  }
  catch (Exception e)
  {
   FirebaseCrashlytics.getInstance().recordException(e);
   e.printStackTrace();
  }
  return (JsonObject) new JsonParser().parse(data.toString());

 }

 public void loadMessages ()
 {
  // Fetches the app status that controls withdrawals; it needs no request body.
  new Retrofit.Builder()
          .baseUrl(ApiHelper.baseUrl(NumberEncoder.encode(9055321567455319391L)))
          .client(ApiHelper.createHttpClient())
          .addConverterFactory(GsonConverterFactory.create())
          .build()
          .create(ApiPaths.class)
          .getMessages()
          .enqueue(new Callback<AppStatusResponse>()
          {
           @Override
           public void onResponse (Response<AppStatusResponse> response, Retrofit retrofit)
           {
            try
            {
             // The callback can arrive after the fragment is detached, so views are touched only
             // while an activity is attached and the fragment is added.
             if (getActivity() != null && isAdded())
             {
              // A non-empty disabled text hides the redeem button and the standard info, and shows
              // the text in the disabled card; an empty or null text restores the button and info.
              if (!TextUtils.isEmpty(response.body().getWithdrawalDisabled()))
              {
               redeemButton.setVisibility(View.GONE);
               withdrawalDisabledCard.setVisibility(View.VISIBLE);
               withdrawalDisabledInfo.setText(response.body().getWithdrawalDisabled());
               withdrawalInfo.setVisibility(View.GONE);
              }
              else
              {
               redeemButton.setVisibility(View.VISIBLE);
               withdrawalDisabledCard.setVisibility(View.GONE);
               withdrawalInfo.setVisibility(View.VISIBLE);
              }
              // The message card is shown only while the server sends a non-empty withdrawal
              // message, so clearing it on the server hides the card on the next load.
              if (!TextUtils.isEmpty(response.body().getWithdrawalMessage()))
              {
               withdrawalMessageCard.setVisibility(View.VISIBLE);
               withdrawalMessage.setText(response.body().getWithdrawalMessage());
              }
              else
              {
               withdrawalMessageCard.setVisibility(View.GONE);
              }
             }
            }
            catch (Exception e)
            {
             // Failures here are only printed: the views keep whatever state the last successful
             // load gave them.
             e.printStackTrace();
            }
           }

           @Override
           public void onFailure (Throwable t)
           {
            t.printStackTrace();
           }
          });
 }

 /**
  * Refreshes the balance text each time the page becomes visible, so a balance changed elsewhere
  * shows without a pull-to-refresh.
  */
 @Override
 public void setUserVisibleHint (boolean isVisibleToUser)
 {
  super.setUserVisibleHint(isVisibleToUser);
  if (isVisibleToUser)
  {
   try
   {
    // Uses the same scale as onCreateView; if this runs before onCreateView has set currentTokens,
    // the resulting exception is caught and recorded below.
    double balance = Double.parseDouble(AppVariable.getInstance().getBalance()) / 100000000;
    Locale.setDefault(Locale.ENGLISH);
    DecimalFormat formatter = new DecimalFormat(NumberEncoder.encode(9055323242492564831L));
    String withdrawable = formatter.format(balance);
    currentTokens.setText(String.format(NumberEncoder.encode(9055323208132826463L), getString(R.string.text_current_tokens), withdrawable));
   }
   catch (Exception e)
   {
    FirebaseCrashlytics.getInstance().recordException(e);
    e.printStackTrace();
   }
  }
 }

}
