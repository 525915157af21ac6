// Stand-in for the TopOn (AnyThink) ad SDK: native requests answer no fill.
package com.anythink.core.api;

public class ATAdInfo {
}
