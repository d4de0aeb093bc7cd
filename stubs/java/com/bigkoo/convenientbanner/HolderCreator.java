// Small working replacement of the banner library: makes a fresh Holder for each page.
package com.bigkoo.convenientbanner;

public interface HolderCreator {

    Object newHolder();
}
