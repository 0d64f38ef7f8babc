// Stand-in for Vault's EconomyResponse.
package net.milkbowl.vault.economy;

public class EconomyResponse {
    private final boolean success;

    /**
     * Keeps only success; Vault's EconomyResponse also carries amount, balance, response type and
     * an error message.
     */
    public EconomyResponse(boolean success) {
        this.success = success;
    }

    public boolean transactionSuccess() {
        return success;
    }
}
