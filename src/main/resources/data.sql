-- Collection attribute definitions: the properties a collection can have, with their defaults.
-- Loaded at every start after Hibernate has created the tables; INSERT IGNORE keeps existing rows.
INSERT IGNORE INTO collectionattribute (name, description, type, defaultValue, rule, nullable) VALUES ('authExpiryTimeMins', 'Lifetime of a session token in minutes.', 'NUMBER', '60', NULL, TRUE);
INSERT IGNORE INTO collectionattribute (name, description, type, defaultValue, rule, nullable) VALUES ('refreshTokenExpiryTimeMins', 'Lifetime of a refresh token in minutes.', 'NUMBER', '240', NULL, TRUE);
INSERT IGNORE INTO collectionattribute (name, description, type, defaultValue, rule, nullable) VALUES ('guestUserAuthExpiryTimeMins', 'Lifetime of a guest user''s session token in minutes.', 'NUMBER', '10080', NULL, TRUE);
INSERT IGNORE INTO collectionattribute (name, description, type, defaultValue, rule, nullable) VALUES ('clientTokenExpireTimeMins', 'Lifetime of an ID token issued to an OpenID client in minutes.', 'NUMBER', '60', NULL, TRUE);
INSERT IGNORE INTO collectionattribute (name, description, type, defaultValue, rule, nullable) VALUES ('tokenIssuer', 'Issuer of the ID tokens issued to OpenID clients.', 'STRING', 'https://www.token-issuer.example', NULL, TRUE);
INSERT IGNORE INTO collectionattribute (name, description, type, defaultValue, rule, nullable) VALUES ('LDAP.roleMapping', 'Roles granted to LDAP groups in single sign-on, as group:ROLE pairs separated by commas.', 'STRING', NULL, NULL, TRUE);
INSERT IGNORE INTO collectionattribute (name, description, type, defaultValue, rule, nullable) VALUES ('OAuth.roleMapping', 'Roles granted to OAuth groups in single sign-on, as group:ROLE pairs separated by commas.', 'STRING', NULL, NULL, TRUE);
