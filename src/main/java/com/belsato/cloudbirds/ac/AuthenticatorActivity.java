/*
 * Collects an account name and password and registers them as an Android account through
 * AccountManager, then returns the result to the account authenticator framework. onCreate reads
 * the requested account name and auth type from the intent, falling back to the app's
 * account_auth_type string, and looks the account up. The submit button runs addAccount. On
 * success, addAccount stores a fresh random token for the new account, hands the result bundle
 * back through setAccountAuthenticatorResult and setResult, and finishes. On failure it only logs
 * and the screen stays open.
 */
package com.belsato.cloudbirds.ac;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.belsato.cloudbirds.R;

import java.util.UUID;

public class AuthenticatorActivity extends AccountAuthenticatorActivity implements OnClickListener {

    private final String logTag = getClass().getSimpleName();
    private AccountManager accountManager;
    private String authType;

    String accountName;
    String authToken = "123456789";

    String password= "12345";

    /**
     * Returns the first account whose name and type both match, comparing the type with the
     * account_auth_type string rather than with the authType field. Returns null when GET_ACCOUNTS
     * is not granted or when nothing matches. TextUtils.equals counts two nulls as equal.
     */
    public Account findAccount(String accountName) {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Account[] accounts = accountManager.getAccounts();

        for (Account account : accounts) {
            if (TextUtils.equals(account.name, accountName) &&
                    TextUtils.equals(account.type, (getString(R.string.account_auth_type)))) {
                System.out.println("FOUND");
                return account;
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        Log.d(logTag, "onCreate");
        accountManager = AccountManager.get(getBaseContext());

        accountName = getIntent().getStringExtra("ACCOUNT_NAME");
        authType = getIntent().getStringExtra("AUTH_TYPE");
        if (authType == null) {
            authType = getString(R.string.account_auth_type);
        }

        // The returned account is not stored; the only visible effect of this call is the console
        // print on a match.
        findAccount(accountName);


        System.out.println(authType + ", accountName : "+ accountName);


        findViewById(R.id.submit).setOnClickListener(this);
    }


    void addAccount() {
        // A new UUID token replaces the field's value on every submit, even when the trimmed name
        // is empty and no account is added.
        authToken = UUID.randomUUID().toString();
        accountName = ((EditText)findViewById(R.id.accountName)).getText().toString().trim();
        password = ((EditText)findViewById(R.id.accountPassword)).getText().toString().trim();
        if(accountName.length() > 0) {
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, accountName);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, authType);
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
            result.putString("USER_PASS", password);
            Bundle bundle = new Bundle();
            bundle.putString("UserID", "25");
            result.putBundle(AccountManager.KEY_USERDATA, bundle);

            Intent intent = new Intent();
            intent.putExtras(result);

            Account account = new Account(accountName, authType);

            // addAccountExplicitly returns false when the account cannot be added, for example
            // when one with the same name and type already exists; in that case the activity stays
            // open.
            if(accountManager.addAccountExplicitly(account, password, bundle)){
                Log.d(logTag, "Account added");

                accountManager.setAuthToken(account, authType, authToken);

                // Hands the bundle to the AccountManager caller that launched this authenticator;
                // it has to be set before finish, which is where the base activity delivers it.
                setAccountAuthenticatorResult(result);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Log.d(logTag, "Account NOT added");
            }
        }
    }
    @Override
    public void onClick(View v) {
        addAccount();
    }

}
