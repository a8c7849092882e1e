package core;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import base.BaseApplication;

/**
 * An AppCompatActivity that is injected by the application before it is created.
 */
public class AppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((BaseApplication) getApplication()).androidInjector().inject(this);
        super.onCreate(savedInstanceState);
    }
}
