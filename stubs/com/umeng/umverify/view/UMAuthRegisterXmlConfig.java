package com.umeng.umverify.view;

// Stand-in for the Umeng one-tap login SDK (not served): a custom layout for the auth page, which
// is never shown here.
public class UMAuthRegisterXmlConfig {

    public static class Builder {
        public Builder setLayout(int layoutId, UMAbstractPnsViewDelegate delegate) {
            return this;
        }

        public UMAuthRegisterXmlConfig build() {
            return new UMAuthRegisterXmlConfig();
        }
    }
}
