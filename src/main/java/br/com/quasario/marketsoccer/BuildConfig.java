package br.com.quasario.marketsoccer;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
