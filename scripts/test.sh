#!/usr/bin/env bash
# Runs the tests against a local MariaDB server: installs and starts it when needed (as root),
# creates the test database and user, then runs mvn test with their JDBC URL, user and password.
set -euo pipefail
cd "$(dirname "$0")/.."

DB_NAME=gsd_test
DB_USER=gsd_test
DB_PASSWORD=gsd_test_pw

if ! dpkg -s mariadb-server >/dev/null 2>&1; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi

if ! mariadb-admin ping --silent >/dev/null 2>&1; then
    service mariadb start
fi
for i in $(seq 60); do
    mariadb-admin ping --silent >/dev/null 2>&1 && break
    sleep 1
done

mariadb -e "CREATE DATABASE IF NOT EXISTS $DB_NAME;
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASSWORD';
GRANT ALL PRIVILEGES ON $DB_NAME.* TO '$DB_USER'@'localhost';"

mvn -B test -Ddb.url="jdbc:mariadb://localhost:3306/$DB_NAME" -Ddb.user="$DB_USER" -Ddb.password="$DB_PASSWORD"
