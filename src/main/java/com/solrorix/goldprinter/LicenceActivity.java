package com.solrorix.goldprinter;

public class LicenceActivity extends BaseActivity {
}
