/*
 * Runs the sign-in form. A click validates the two fields on the main thread and only hands them
 * to userLogin when both are non-empty. userLogin's background step builds the form, and its
 * main-thread step reads the JSON answer. On success, the session and the preferences are written
 * with commit, which finishes before the next screen starts. Any success value other than 1 shows
 * the backend's message. An answer that is not JSON, including the empty text Utils.post returns
 * on failure, shows a connection toast.
 */
package qs.com.funnystuffapp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts the name and password to the backend. On success it stores the session and the "For_User"
 * preferences DrawerActivity reads, and opens the drawer with the user's id as "user".
 */
public class LoginActivity extends AppCompatActivity {

    EditText etUsername, etPassword;
    Button btnLogin;
    UserSessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        session = new UserSessionManager(getApplicationContext());
        etUsername = (EditText) findViewById(R.id.etUsername);
        etPassword = (EditText) findViewById(R.id.etPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String username = etUsername.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                // The fields are trimmed first, so input made only of spaces counts as empty and
                // no request is sent.
                if (username.isEmpty() || password.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Enter username and password", Toast.LENGTH_SHORT).show();
                } else {
                    // args[0] is the username and args[1] the password; doInBackground depends on
                    // this order.
                    new userLogin().execute(username, password);
                }
            }
        });
    }

    private class userLogin extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... args) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair(Constants.USERNAME, args[0]));
            nameValuePairs.add(new BasicNameValuePair(Constants.PASSWORD, args[1]));
            return Utils.post(Constants.USER_LOGIN_URL, nameValuePairs);
        }

        protected void onPostExecute(String result) {
            try {
                JSONObject jo = new JSONObject(result);
                // getInt throws JSONException when the key is missing, which leads to the
                // connection toast rather than the server message.
                if (jo.getInt(Constants.TAG_SUCCESS) == 1) {
                    int r_id = jo.getInt("r_id");
                    String username = jo.getString(Constants.USERNAME);
                    session.createUserLoginSession(username);
                    // commit, unlike apply, writes before returning, so the values are stored
                    // before DrawerActivity is started.
                    getSharedPreferences("For_User", Context.MODE_PRIVATE).edit()
                            .putInt("r_id", r_id).putString("username", username).commit();
                    Intent i = new Intent(LoginActivity.this, DrawerActivity.class);
                    // CLEAR_TOP drops any activities above an existing DrawerActivity in the task,
                    // and finish() then removes this screen so Back does not return to it.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // r_id travels as a String, e.g. 42 becomes "42".
                    i.putExtra("user", String.valueOf(r_id));
                    startActivity(i);
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, jo.getString(Constants.TAG_RESPONSE), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // Also reached when Utils.post returned "" after a network failure, since "" is
                // not a JSON object.
                Toast.makeText(LoginActivity.this, "Check Your Net Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
