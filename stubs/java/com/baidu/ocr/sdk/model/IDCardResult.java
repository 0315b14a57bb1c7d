// Stand-in for the Baidu OCR SDK's IDCardResult (a cloud OCR service's answer): the recognised fields of an ID card,
// each a Word whose text is in words.
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    public static class Word {
        private final String words;

        public Word(String words) {
            this.words = words;
        }

        public String getWords() {
            return words;
        }

        @Override
        public String toString() {
            return words;
        }
    }

    private final Word name;
    private final Word idNumber;
    private final Word address;
    private final Word birthday;
    private final Word gender;
    private final Word ethnic;
    private final Word signDate;
    private final Word issueAuthority;
    private final Word expiryDate;

    public IDCardResult(Word name, Word idNumber, Word address, Word birthday, Word gender, Word ethnic,
                        Word signDate, Word issueAuthority, Word expiryDate) {
        this.name = name;
        this.idNumber = idNumber;
        this.address = address;
        this.birthday = birthday;
        this.gender = gender;
        this.ethnic = ethnic;
        this.signDate = signDate;
        this.issueAuthority = issueAuthority;
        this.expiryDate = expiryDate;
    }

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getAddress() {
        return address;
    }

    public Word getBirthday() {
        return birthday;
    }

    public Word getGender() {
        return gender;
    }

    public Word getEthnic() {
        return ethnic;
    }

    public Word getSignDate() {
        return signDate;
    }

    public Word getIssueAuthority() {
        return issueAuthority;
    }

    public Word getExpiryDate() {
        return expiryDate;
    }
}
