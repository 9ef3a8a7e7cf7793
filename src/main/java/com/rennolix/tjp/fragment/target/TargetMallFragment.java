package com.rennolix.tjp.fragment.target;

/**
 * The shop's mall H5 page: a TargetWebFragment on the TargetType1 url that TargetActivity builds.
 */
public class TargetMallFragment extends TargetWebFragment {
}
