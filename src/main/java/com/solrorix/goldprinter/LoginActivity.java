package com.solrorix.goldprinter;

public class LoginActivity extends BaseActivity {
}
