/*
 * Serializable holder for a key, a name, an optional price string and a selection flag; the caller
 * picks a constructor by whether a price is at hand.
 */
package net.lannevio.marketwatch.app.entity;

import java.io.Serializable;

public class ContractEntity implements Serializable {
    private String key;
    private String contractName;
    private String contractPrice;
    private boolean isSelect;

    /**
     * This constructor leaves contractPrice null until setContractPrice runs.
     */
    public ContractEntity(String key, String contractName, boolean isSelect) {
        this.key = key;
        this.contractName = contractName;
        this.isSelect = isSelect;
    }

    /**
     * Sets all four fields. There is no no-arg constructor, so every instance starts with at least
     * a key, a name and a flag given.
     */
    public ContractEntity(String key, String contractName, String contractPrice, boolean isSelect) {
        this.key = key;
        this.contractName = contractName;
        this.contractPrice = contractPrice;
        this.isSelect = isSelect;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getContractPrice() {
        return contractPrice;
    }

    public void setContractPrice(String contractPrice) {
        this.contractPrice = contractPrice;
    }
}
