/*
 * Provides Glide TransitionOptions through static factories that each create a fresh instance and
 * apply one setting. l passes its int to transition(int), which Glide treats as a view animation
 * resource id. m and n apply a TransitionFactory or a ViewPropertyTransition animator, and o
 * disables transitions.
 */
package com.bumptech.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.transition.TransitionFactory;
import com.bumptech.glide.request.transition.ViewPropertyTransition;

public final class a_2<TranscodeType> extends TransitionOptions<a_2<TranscodeType>, TranscodeType> {
  @NonNull
  public static <TranscodeType>
  a_2<TranscodeType> l(int duration) {
    return new a_2<TranscodeType>().transition(duration);
  }

  @NonNull
  public static <TranscodeType> a_2<TranscodeType> m(
      @NonNull TransitionFactory<? super TranscodeType> transitionFactory) {
    return new a_2<TranscodeType>().transition(transitionFactory);
  }

  @NonNull
  public static <TranscodeType> a_2<TranscodeType> n(
      @NonNull ViewPropertyTransition.Animator viewAnimationFactory) {
    return new a_2<TranscodeType>().transition(viewAnimationFactory);
  }

  @NonNull
  public static <TranscodeType> a_2<TranscodeType> o() {
    return new a_2<TranscodeType>().dontTransition();
  }

  @Override
  public boolean equals(Object o) {
    // Equality requires the same subclass plus matching state in TransitionOptions. hashCode
    // delegates to the parent, so equal instances hash alike.
    return o instanceof a_2<?> && super.equals(o);
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }
}
