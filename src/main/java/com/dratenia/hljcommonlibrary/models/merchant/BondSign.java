package com.dratenia.hljcommonlibrary.models.merchant;

/**
 * The deposit guarantee of a merchant; a merchant without one has none.
 */
public class BondSign {
}
