package com.obraria.musiciankit.service.backup;

/**
 * Hook called at the start of each snapshot write and each restore.
 */
abstract class BackupGuard {

    // Currently performs no check.
    static void check() {
    }

}
