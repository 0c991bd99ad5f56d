-- Created on first connection when missing.
CREATE TABLE IF NOT EXISTS NoticeType (
    noticeType BIGINT PRIMARY KEY,
    guid VARCHAR(64) NOT NULL,
    typeIdStr VARCHAR(255) NOT NULL,
    name VARCHAR(255),
    category VARCHAR(255)
);
-- Localized resource strings: one value per string class, key, id and language.
CREATE TABLE IF NOT EXISTS ResourceString (
    strClass VARCHAR(64) NOT NULL,
    strKey VARCHAR(64) NOT NULL,
    strId VARCHAR(255) NOT NULL,
    lang VARCHAR(16) NOT NULL,
    strValue VARCHAR(4000),
    PRIMARY KEY (strClass, strKey, strId, lang)
);
