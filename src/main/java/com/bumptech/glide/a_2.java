package com.bumptech.glide;

import androidx.annotation.NonNull;

/**
 * Each static factory builds a fresh instance and applies exactly one setting through an inherited
 * method.
 */
public final class a_2<TranscodeType> extends k_2<a_2<TranscodeType>, TranscodeType> {
  @NonNull
  public static <TranscodeType>
  a_2<TranscodeType> l(int duration) {
    return new a_2<TranscodeType>().g(duration);
  }

  @NonNull
  public static <TranscodeType> a_2<TranscodeType> m(
      @NonNull m1.g_2<? super TranscodeType> transitionFactory) {
    return new a_2<TranscodeType>().h(transitionFactory);
  }

  @NonNull
  public static <TranscodeType> a_2<TranscodeType> n(
      @NonNull m1.j_2.a_2 viewAnimationFactory) {
    return new a_2<TranscodeType>().j(viewAnimationFactory);
  }

  @NonNull
  public static <TranscodeType> a_2<TranscodeType> o() {
    return new a_2<TranscodeType>().c();
  }

  @Override
  public boolean equals(Object o) {
    // Equal only to another a_2 that the superclass also finds equal. hashCode delegates
    // unchanged, which stays consistent because no fields are added here.
    return o instanceof a_2<?> && super.equals(o);
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }
}
